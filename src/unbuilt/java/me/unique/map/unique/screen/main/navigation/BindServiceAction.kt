/*
 * Once the fragment is attached, asks for location settings with request code 313. After 3000 ms
 * it starts the countdown timer if no location is known; otherwise it checks permission and then
 * centres on the current location.
 */
package me.unique.map.unique.screen.main.navigation

import app.image.checkIfFragmentAttached
import app.image.enableLocationSettings
import app.image.runDelayed
import app.navigation.SharedState

class BindServiceAction(private val fragment: NavigationVtmFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.checkIfFragmentAttached {
            // Ask for location settings, then check again after a short delay
            enableLocationSettings(fragment.requireContext(), 313)
            runDelayed(3000) {
                if (SharedState.lastLocation == null) fragment.countdownTimer.start() else {
                    fragment.getMapViewModel().checkLocationPermission(
                        fragment.requireContext()
                    ) { fragment.centerOnCurrentLocation() }
                }
            }

        }
    }
}
