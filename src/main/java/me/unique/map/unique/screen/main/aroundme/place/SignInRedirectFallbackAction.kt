/*
 * Callback that redirects to the sign-in graph, choosing the route from the fragment's current
 * isDeepLink value each time it runs.
 */
package me.unique.map.unique.screen.main.aroundme.place

import me.unique.map.unique.R

internal class SignInRedirectFallbackAction(private val fragment: AroundMePlaceFragment) : () -> Unit {
    override fun invoke() {
        // When isDeepLink is true, the global action is used, and otherwise the fragment-specific
        // action. Both calls pass null arguments, options and extras, and the safe call skips
        // navigation when no controller is found.
        if (fragment.isDeepLink) {
            fragment.findNavController(fragment)?.navigate(
                R.id.action_global_signInGraph,
                null,
                null,
                null
            )
        } else {
            fragment.findNavController(fragment)?.navigate(
                R.id.action_aroundMePlaceFragment_to_signInGraph,
                null,
                null,
                null
            )
        }
    }
}
