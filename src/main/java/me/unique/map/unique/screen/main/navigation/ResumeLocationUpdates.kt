/*
 * Writes a log line, then recenters the fragment's map through centerOnCurrentLocation; nothing
 * else happens here.
 */
package me.unique.map.unique.screen.main.navigation

import android.util.Log

internal class ResumeLocationUpdates(
    private val fragment: NavigationVtmFragment,
) : () -> Unit {
    override fun invoke(): Unit =
        with(fragment) {
            Log.i("navVtmFragment", "onResume: animateToLocation startLocationUpdates ")
            centerOnCurrentLocation()
        }
}
