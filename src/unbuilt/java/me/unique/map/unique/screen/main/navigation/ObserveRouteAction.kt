/*
 * Uses the fragment's context for a location permission check whose follow-up recentres on the
 * current location.
 */
package me.unique.map.unique.screen.main.navigation

import android.content.Context

class ObserveRouteAction(private val fragment: NavigationVtmFragment) :
    (Context) -> Unit {
    override fun invoke(context: Context) {
        fragment.getMapViewModel().checkLocationPermission(
            fragment.requireContext()
        ) { fragment.centerOnCurrentLocation() }


    }
}
