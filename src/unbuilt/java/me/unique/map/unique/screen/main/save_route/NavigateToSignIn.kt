/*
 * When invoked, it navigates from the save-route fragment to the sign-in graph, but only if a nav
 * controller is found.
 */
package me.unique.map.unique.screen.main.save_route

import me.unique.map.unique.R
import navigation.navigate

class NavigateToSignIn(
    private val fragment: OnlineSaveRouteOsmFragment
) : () -> Unit {
    override fun invoke() {
        fragment.findNavController(fragment)?.let { navigate(R.id.action_global_signInGraph_inSaveRoute, it) }
    }
}
