/*
 * Keeps a set of routes. With no known location it starts the countdown timer; otherwise it checks
 * permission and hands the routes to DisplayRoutesAction as the follow-up.
 */
package me.unique.map.unique.screen.main.navigation

import app.navigation.SharedState
import app.navigation2.DisplayRoutesAction
import me.unique.map.unique.data.model.WayRoutes

class RouteObserverAction(
    private val fragment: NavigationVtmFragment,
    private val routes: WayRoutes
) : () -> Unit {
    override fun invoke() {
        if (SharedState.lastLocation == null) fragment.countdownTimer.start() else {
            fragment.getMapViewModel().checkLocationPermission(
                fragment.requireContext(),
                DisplayRoutesAction(fragment, routes)
            )
        }
    }
}
