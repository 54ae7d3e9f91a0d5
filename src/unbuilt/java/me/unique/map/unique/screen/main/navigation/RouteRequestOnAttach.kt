/*
 * Passes RouteRequestAtPointRetry for the captured point to mapViewModel.observe. It runs after
 * DelayedRouteRequestWithToast's 3000 delay, and requireContext() throws if the fragment has
 * detached meanwhile.
 */
package me.unique.map.unique.screen.main.navigation

import app.binding.AbstractMapNavigationBinding
import org.osmdroid.util.GeoPoint

internal class RouteRequestOnAttach(
    private val fragment: NavigationVtmFragment,
    private val state: AbstractMapNavigationBinding,
    private val point: GeoPoint,
) : () -> Unit {
    override fun invoke(): Unit =
        with(fragment) {
            mapViewModel.observe(
                requireContext(),
                RouteRequestAtPointRetry(
                    fragment = fragment,
                    state = state,
                    point = point,
                ),
            )
        }
}
