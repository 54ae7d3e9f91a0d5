/*
 * Hooks the fragment's backPressCallback into the activity's back dispatcher, then creates a
 * NavigationHandler with the fragment as its listener.
 */
package me.unique.map.unique.screen.main.navigation

import android.app.Activity
import app.sound.NavigationHandler

internal class RegisterBackPressedCallback(
    private val fragment: NavigationVtmFragment,
) : (Activity) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") activity: Activity) {
        with(fragment) {
            // Tied to viewLifecycleOwner, so the dispatcher drops the callback when the fragment's
            // view is destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                backPressCallback,
            )
            navigationManager =
                NavigationHandler(
                    context = requireActivity().applicationContext,
                    navigationListener = fragment,
                )
        }
    }
}
