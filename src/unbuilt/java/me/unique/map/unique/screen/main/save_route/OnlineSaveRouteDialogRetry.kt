/*
 * Retry action of the error dialog. It requests location settings with the same code 313 that
 * OnlineSaveRouteAttachError uses, then starts the fragment's location tracker.
 */
package me.unique.map.unique.screen.main.save_route

import app.image.LocationSettingsChecker
import app.image.startTracking

class OnlineSaveRouteDialogRetry(val fragment: OnlineSaveRouteOsmFragment) : () -> Unit {
    override fun invoke() {
        LocationSettingsChecker.enableLocationSettings(fragment.o0(), 313)
        fragment.locationTracker.startTracking(fragment.o0())

    }
}
