/*
 * Resets profile data and moves to the sign-in graph. The reset coroutine is launched on the
 * fragment's lifecycle scope and is not awaited, so navigation begins straight after the launch,
 * without waiting for the reset to finish.
 */
package me.unique.map.unique.screen.main.profile

import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.base.ResetProfileCoroutine
import kotlinx.coroutines.launch
import me.unique.map.unique.R
import app.click.NavHelper

class ProfileSignInNavigator(private val fragment: ProfileFragment) : (Context) -> Unit {
    override operator fun invoke(context: Context) {
        fragment.lifecycleScope.launch {
            ResetProfileCoroutine(context)()
        }

        val navController = fragment.findNavController(fragment)
        // If the fragment returns no controller, navigation is skipped, but the reset launched
        // above still runs.
        if (navController != null) {
            NavHelper.navigate(R.id.action_global_signInGraph, navController)
        }
    }
}
