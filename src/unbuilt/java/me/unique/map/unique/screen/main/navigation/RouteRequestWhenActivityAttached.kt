/*
 * Scheduled by DelayedRouteRedraw; it passes RouteRequestWhenAttached to checkIfFragmentAttached.
 * That Context-taking block observes mapViewModel and then requests the route to the captured
 * point.
 */
package me.unique.map.unique.screen.main.navigation

import app.binding.AbstractMapNavigationBinding
import org.osmdroid.util.GeoPoint
import utils.checkIfFragmentAttached

internal class RouteRequestWhenActivityAttached(
    private val fragment: NavigationVtmFragment,
    private val state: AbstractMapNavigationBinding,
    private val point: GeoPoint,
) : () -> Unit {
    override fun invoke(): Unit =
        with(fragment) {
            checkIfFragmentAttached(
                RouteRequestWhenAttached(
                    fragment = fragment,
                    state = state,
                    point = point,
                ),
            )
        }
}
