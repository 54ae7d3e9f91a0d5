/*
 * Calls enableLocationSettings(313). After a 3000 delay it runs RouteRequestOnAttach for the
 * captured point, which observes mapViewModel and then requests the route through
 * RouteRequestAtPointRetry.
 */
package me.unique.map.unique.screen.main.navigation

import android.content.Context
import app.binding.AbstractMapNavigationBinding
import org.osmdroid.util.GeoPoint
import utils.enableLocationSettings
import utils.runDelayed

internal class DelayedRouteRequestWithToast(
    private val fragment: NavigationVtmFragment,
    private val state: AbstractMapNavigationBinding,
    private val point: GeoPoint,
) : (Context) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") context: Context): Unit =
        with(fragment) {
            // requireContext() throws if the fragment is detached when this block runs, and the
            // delayed request is then never scheduled.
            requireContext().enableLocationSettings(313)
            runDelayed(
                delay = 3000L,
                block =
                    RouteRequestOnAttach(
                        fragment = fragment,
                        state = state,
                        point = point,
                    ),
            )
        }
}
