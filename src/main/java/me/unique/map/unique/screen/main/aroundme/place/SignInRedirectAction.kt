/*
 * Callback that sends the user to the sign-in graph, picking the route from the fragment's
 * isDeepLink flag at call time.
 */
package me.unique.map.unique.screen.main.aroundme.place

import me.unique.map.unique.R

internal class SignInRedirectAction(private val fragment: AroundMePlaceFragment) : () -> Unit {
    override fun invoke() {
        // Deep-link mode uses the global action, and otherwise the fragment's own action is used.
        // No arguments, options or extras are passed, and nothing happens without a nav
        // controller.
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
