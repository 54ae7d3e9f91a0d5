/*
 * Callback that opens the sign-in graph through the global action, with no arguments, from the
 * given fragment.
 */
package me.unique.map.unique.screen.main.aroundme.place

import androidx.navigation.ActionOnlyNavDirections
import me.unique.map.unique.R

internal class NavigateToSignInAction(private val fragment: AroundMePlaceFragment) : () -> Unit {
    override fun invoke() {
        val navController = fragment.findNavController(fragment)
        // If the fragment has no nav controller, nothing happens.
        if (navController != null) {
            navController.navigate(ActionOnlyNavDirections(R.id.action_global_signInGraph))
        }
    }
}
