/*
 * Passes a StartRouteActionCopy for the fragment and routes to mapViewModel.requestRoute, together
 * with a second block. That block, run through checkIfFragmentAttached, calls
 * LocationSettingsChecker.enableLocationSettings with code 313.
 */
package app.navigation2

import me.unique.map.unique.data.model.WayRoutes
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment
import me.unique.map.unique.screen.main.navigation.RouteObserverAction
import app.image.LocationSettingsChecker
import utils.checkIfFragmentAttached
import utils.runDelayed

internal class RequestRouteAction(
    private val fragment: NavigationVtmFragment,
    private val routes: WayRoutes
) : () -> Unit {
    override fun invoke() {
        val action =
            StartRouteActionCopy(fragment, routes)

        fragment.mapViewModel.requestRoute(action) {
            checkIfFragmentAttached(fragment) {
                LocationSettingsChecker.enableLocationSettings(
                    fragment.requireContext(),
                    313
                )
                // Then schedules a RouteObserverAction for the same routes through runDelayed with
                // 3000.
                runDelayed(3000, RouteObserverAction(fragment, routes))
            }
        }
    }
}
