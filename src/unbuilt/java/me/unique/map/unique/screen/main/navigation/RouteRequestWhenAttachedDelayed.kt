/*
 * Starts the settings-prompt route chain. checkIfFragmentAttached receives
 * DelayedRouteRequestWithToast, which prompts for location settings and, after a 3000 delay,
 * requests the route to the captured point.
 */
package me.unique.map.unique.screen.main.navigation

import app.binding.AbstractMapNavigationBinding
import org.osmdroid.util.GeoPoint
import utils.checkIfFragmentAttached

internal class RouteRequestWhenAttachedDelayed(
    private val fragment: NavigationVtmFragment,
    private val state: AbstractMapNavigationBinding,
    private val point: GeoPoint,
) : () -> Unit {
    override fun invoke(): Unit =
        with(fragment) {
            checkIfFragmentAttached(
                DelayedRouteRequestWithToast(
                    fragment = fragment,
                    state = state,
                    point = point,
                ),
            )
        }
}
