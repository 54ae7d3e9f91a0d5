/*
 * Requests a current location from the fragment's LocationTracker. When the request answers with a
 * usable SharedState.lastLocation, the map is centered there. Otherwise, images load for a 0.5 box
 * around the fixed fallback point. The passed Context is ignored in favor of
 * fragment.requireContext().
 */
package me.unique.map.unique.screen.main.aroundme.map

import android.content.Context
import app.image.buildBoundingBox
import app.navigation.SharedState

internal class LocationFetchAction(
    private val fragment: AroundMeMapOsmFragment
) : Function1<Context, Unit> {

    override fun invoke(context: Context) {
        AroundMeMapOsmFragment.getRouteService(fragment).requestCurrentLocation(fragment.requireContext()) {
            if (SharedState.lastLocation != null && SharedState.lastLocation!!.latitude != 0.0) {
                fragment.centerOnCurrentLocation()
            } else {
                val action = buildBoundingBox(35.6892, 51.389, 0.5f)
                fragment.mapViewModel.loadImages(action, null)
            }
        }
    }
}
