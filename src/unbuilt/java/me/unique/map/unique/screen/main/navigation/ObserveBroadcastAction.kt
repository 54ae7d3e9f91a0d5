/*
 * Checks location permission using the fragment's own context, then centres the map on the current
 * location.
 */
package me.unique.map.unique.screen.main.navigation

import android.content.Context

class ObserveBroadcastAction(private val fragment: NavigationVtmFragment) :
    (Context) -> Unit {
    override fun invoke(context: Context) {
        fragment.getMapViewModel().checkLocationPermission(
            fragment.requireContext()
        ) { fragment.centerOnCurrentLocation() }

    }
}
