package me.unique.map.unique.screen.main.aroundme.place

import androidx.navigation.ActionOnlyNavDirections
import me.unique.map.unique.R

internal class NavigateToSignInAction(private val fragment: AroundMePlaceFragment) : () -> Unit {
    override fun invoke() {
        // Always uses the global sign-in action, whatever isDeepLink is. It does nothing when no
        // NavController is found.
        val navController = fragment.findNavController()
        if (navController != null) {
            ActionOnlyNavDirections.navigate(
                R.id.action_global_signInGraph,
                navController
            )
        }
    }
}
