/*
 * Requests routes through the map view model and passes StopLocationUpdates. The trailing lambda,
 * while the fragment is attached, asks for location settings and schedules a permission retry.
 */
package me.unique.map.unique.screen.main.navigation

import app.image.AppUtils
import app.image.LocationSettingsChecker
import util.checkIfFragmentAttached

class RequestRoutesLambda(
    private val fragment: NavigationVtmFragment
) : Function0<Unit> {
    override fun invoke(): Unit {
        fragment.getMapViewModel().requestRoutes(
            StopLocationUpdates(fragment)
        ) {
            checkIfFragmentAttached(fragment) {
                LocationSettingsChecker.enableLocationSettings(fragment.requireContext(), 313, null, 2)
                // CheckLocationPermissionForRetry is scheduled through AppUtils.runDelayed with
                // 3000L.
                AppUtils.runDelayed(3000L, CheckLocationPermissionForRetry(fragment))
            }
        }
    }
}
