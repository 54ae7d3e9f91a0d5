/*
 * Requests a route from the current position to a fixed GeoPoint. It recenters the map, copies
 * SharedState.lastLocation into the view model, then calls startNavigation without forcing a
 * refresh.
 */
package me.unique.map.unique.screen.main.navigation

import app.binding.AbstractMapNavigationBinding
import map.location.GeoPointConverter
import app.navigation.SharedState
import org.osmdroid.util.GeoPoint

internal class RouteRequestAtPoint(
    private val fragment: NavigationVtmFragment,
    private val state: AbstractMapNavigationBinding,
    private val point: GeoPoint,
) : () -> Unit {
    override fun invoke(): Unit =
        with(fragment) {
            centerOnCurrentLocation()
            // Copied before startNavigation so the view model holds the latest shared fix when the
            // request runs; the value may be null.
            viewModel.lastLocation = SharedState.lastLocation
            // No request is made when the binding has no map view.
            if (state.mapView != null) {
                // Exactly "way" selects WAY_CAR; any other value falls back to NESHAN.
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
