package me.unique.map.unique.screen.main.who_where

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

// Reloads the group list, then switches the list to the membership code flow.
internal class LaunchMembershipCodeAction(private val fragment: ElviLixListFragment) : () -> Unit
{
    override fun invoke()
{
    with(fragment) {
    // Launched in the fragment's lifecycle scope, so the work stops when the fragment is
    // destroyed.
    lifecycleScope.launch {
        with(fragment) {
        showMainActivityOverlay()
        viewModel.getGroupList()
        searchText = "MEMBERSHIPCODE"
    }
    }

    }
}
}
