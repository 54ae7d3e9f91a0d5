/*
 * Schedules a route request to the captured point after a 3000 delay. The chain runs
 * RouteRequestWhenActivityAttached, then RouteRequestWhenAttached, then RouteRequestAtPoint
 * through mapViewModel.observe.
 */
package me.unique.map.unique.screen.main.navigation

import app.binding.AbstractMapNavigationBinding
import org.osmdroid.util.GeoPoint
import utils.runDelayed

internal class DelayedRouteRedraw(
    private val fragment: NavigationVtmFragment,
    private val state: AbstractMapNavigationBinding,
    private val point: GeoPoint,
) : () -> Unit {
    override fun invoke(): Unit {
        runDelayed(
            delay = 3000L,
            block =
                RouteRequestWhenActivityAttached(
                    fragment = fragment,
                    state = state,
                    point = point,
                ),
        )
    }
}
