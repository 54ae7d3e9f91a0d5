/*
 * With no location in SharedState, starts the fragment's countdown timer; otherwise asks the map
 * view model to check location permission, with NavigationCameraUpdateAction as the follow-up.
 */
package me.unique.map.unique.screen.main.navigation

import app.navigation.SharedState
import app.navigation2.NavigationCameraUpdateAction

class CheckLocationAndObserveAction(private val fragment: NavigationVtmFragment) :
    () -> Unit {
    override fun invoke() {
        if (SharedState.lastLocation == null) fragment.countdownTimer.start() else {
            fragment.mapViewModel.checkLocationPermission(
                fragment.requireContext(),
                NavigationCameraUpdateAction(fragment)
            )
        }
    }
}
