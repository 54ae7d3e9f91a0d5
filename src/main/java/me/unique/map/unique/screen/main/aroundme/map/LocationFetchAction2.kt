/*
 * If there is no last location, or its latitude is exactly 0.0, this starts the fragment's refresh
 * timer. Otherwise it requests the current location and passes LoadDataAction as the callback.
 */
package me.unique.map.unique.screen.main.aroundme.map

import app.navigation.SharedState

class LocationFetchAction2(private val fragment: AroundMeMapOsmFragment) : Function0<Unit> {
    override fun invoke() {
        val lastLocation = SharedState.lastLocation
        if (lastLocation == null || lastLocation.latitude == 0.0) {
            fragment.refreshTimer.start()
        } else {
            AroundMeMapOsmFragment.getRouteService(fragment).requestCurrentLocation(fragment.requireContext(), LoadDataAction(fragment))
        }
    }
}
