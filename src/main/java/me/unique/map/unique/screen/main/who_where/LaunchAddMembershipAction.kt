package me.unique.map.unique.screen.main.who_where

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

// Reloads the group list, then switches the list to the add flow.
internal class LaunchAddMembershipAction(private val fragment: ElviLixListFragment) : () -> Unit
{
    override fun invoke()
{
    with(fragment) {
    // Runs in the fragment's lifecycle scope, so it is cancelled once the fragment is destroyed.
    lifecycleScope.launch {
        with(fragment) {
        showMainActivityOverlay()
        viewModel.getGroupList()
        searchText = "ADD"
    }
    }

    }
}
}
