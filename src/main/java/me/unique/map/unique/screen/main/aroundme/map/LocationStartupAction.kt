/*
 * Starts location handling for the map in this order: it creates the marker, asks for location
 * settings, schedules LocationFetchAction2 to run after 3000 ms, then starts location updates.
 */
package me.unique.map.unique.screen.main.aroundme.map

import app.image.AppUtils
import app.image.LocationSettingsChecker
import app.image.LocationTracker

class LocationStartupAction(private val fragment: AroundMeMapOsmFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.createMarker()
        LocationSettingsChecker.enableLocationSettings(fragment.requireContext(), 313, {}, 2)
        AppUtils.runDelayed(3000L, LocationFetchAction2(fragment))
        AroundMeMapOsmFragment.getRouteService(fragment).startLocationUpdates(fragment.requireContext())
    }
}
