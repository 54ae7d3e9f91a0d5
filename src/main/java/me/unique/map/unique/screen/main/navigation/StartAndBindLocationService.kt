/*
 * Starts ForegroundOnlyLocationService through the fragment's serviceIntent and then binds to it
 * with serviceConnection.
 */
package me.unique.map.unique.screen.main.navigation

import android.app.Activity
import android.content.Context

internal class StartAndBindLocationService(
    private val fragment: NavigationVtmFragment,
) : (Activity) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") activity: Activity) {
        with(fragment) {
            requireActivity().startService(serviceIntent)
            // A started service outlives an unbind. serviceIntent must already be set by
            // CreateLocationServiceIntent.
            requireActivity().bindService(
                serviceIntent,
                serviceConnection,
                Context.BIND_AUTO_CREATE,
            )
        }
    }
}
