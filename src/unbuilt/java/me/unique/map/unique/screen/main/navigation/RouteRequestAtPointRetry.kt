/*
 * Reached from RouteRequestOnAttach. It recenters, copies SharedState.lastLocation into the view
 * model, then asks for a route to the captured point without forcing a refresh.
 */
package me.unique.map.unique.screen.main.navigation

import app.binding.AbstractMapNavigationBinding
import geo.GeoPointConverter
import app.navigation.SharedState
import org.osmdroid.util.GeoPoint

internal class RouteRequestAtPointRetry(
    private val fragment: NavigationVtmFragment,
    private val state: AbstractMapNavigationBinding,
    private val point: GeoPoint,
) : () -> Unit {
    override fun invoke(): Unit =
        with(fragment) {
            centerOnCurrentLocation()
            // Set before startNavigation so the request sees the latest shared fix, which may be
            // null.
            viewModel.lastLocation = SharedState.lastLocation
            // Without a map view in the binding, nothing is requested.
            if (state.mapView != null) {
                // Only the exact string "way" gives WAY_CAR; every other provider value uses
                // NESHAN.
                if (mapProvider == "way") {
                    viewModel.startNavigation(
                        endLatLng = GeoPointConverter.toLatLng(point),
                        forceRefresh = false,
                        mode = RouteMode.WAY_CAR,
                    )
                } else {
                    viewModel.startNavigation(
                        endLatLng = GeoPointConverter.toLatLng(point),
                        forceRefresh = false,
                        mode = RouteMode.NESHAN,
                    )
                }
            }
        }
}
