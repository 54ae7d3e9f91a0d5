/*
 * With no SharedState.lastLocation, starts the fragment's countdownTimer. Otherwise it hands
 * RestartLocationUpdates to mapViewModel.observe.
 */
package me.unique.map.unique.screen.main.navigation

import app.navigation.SharedState

internal class CheckLocationPermissionForRetry(
    private val fragment: NavigationVtmFragment,
) : () -> Unit {
    override fun invoke(): Unit =
        with(fragment) {
            // Null means no fix is known yet, so recentering is not attempted on this path.
            if (SharedState.lastLocation == null) {
                countdownTimer.start()
            } else {
                mapViewModel.observe(
                    requireContext(),
                    RestartLocationUpdates(fragment),
                )
            }
        }
}
