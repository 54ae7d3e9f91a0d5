/*
 * Ignores its Context argument and hands RouteRequestAtPoint to mapViewModel.observe, so observe
 * decides when and how often the route request runs.
 */
package me.unique.map.unique.screen.main.navigation

import android.content.Context
import app.binding.AbstractMapNavigationBinding
import org.osmdroid.util.GeoPoint

internal class RouteRequestWhenAttached(
    private val fragment: NavigationVtmFragment,
    private val state: AbstractMapNavigationBinding,
    private val point: GeoPoint,
) : (Context) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") context: Context): Unit =
        with(fragment) {
            // requireContext() throws if the fragment has detached since this block was queued.
            mapViewModel.observe(
                requireContext(),
                RouteRequestAtPoint(
                    fragment = fragment,
                    state = state,
                    point = point,
                ),
            )
        }
}
