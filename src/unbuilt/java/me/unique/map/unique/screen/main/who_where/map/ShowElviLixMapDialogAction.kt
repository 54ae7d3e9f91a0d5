/*
 * Shows an EnableGpsDialog under the fragment's child fragment manager, where allowing triggers a
 * permission request. A grant stops the location timer and recenters on the current location. A
 * denial prompts for location settings and starts location updates before stopping the timer.
 */
package me.unique.map.unique.screen.main.who_where.map

import app.dialog.EnableGpsDialog
import app.image.LocationSettingsChecker
import app.image.LocationTracker
import app.image.checkIfFragmentAttached

internal class ShowElviLixMapDialogAction(private val fragment: ElviLixGroupMapFragment) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            val dialog = EnableGpsDialog(
                false,
                "",
                onAllowClicked = {
                    getPermissionManager(fragment).requestPermission(
                        granted = {
                            locationTimer.stop()
                            fragment.centerOnCurrentLocation()
                        },
                        denied = {
                            checkIfFragmentAttached {
                                // The denied branch sits inside checkIfFragmentAttached because
                                // requireContext() throws IllegalStateException once the fragment
                                // is detached.
                                LocationSettingsChecker.enableLocationSettings(requireContext(), 313)
                                LocationTracker.startLocationUpdates(getPermissionManager(fragment), requireContext())
                                locationTimer.stop()
                            }
                        }
                    )
                }
            )
            dialog.show(childFragmentManager, "elviLixMapFragment")
        }
    }
}
