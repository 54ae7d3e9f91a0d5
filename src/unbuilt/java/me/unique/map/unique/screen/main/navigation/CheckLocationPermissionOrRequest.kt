/*
 * Scheduled by DelayedPermissionCheck with a 3000 delay. Without a SharedState.lastLocation it
 * starts countdownTimer; otherwise it passes StartLocationUpdatesOnCheck to mapViewModel.observe.
 */
package me.unique.map.unique.screen.main.navigation

import app.navigation.SharedState

internal class CheckLocationPermissionOrRequest(
    private val fragment: NavigationVtmFragment,
) : () -> Unit {
    override fun invoke(): Unit =
        with(fragment) {
            if (SharedState.lastLocation == null) {
                countdownTimer.start()
            } else {
                mapViewModel.observe(
                    requireContext(),
                    StartLocationUpdatesOnCheck(fragment),
                )
            }
        }
}
