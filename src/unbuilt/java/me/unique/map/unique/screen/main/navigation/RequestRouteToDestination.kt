/*
 * Re-requests a route to the current destinationMarker with forceRefresh set to true. It picks
 * WAY_CAR when mapProvider is "way" and NESHAN otherwise.
 */
package me.unique.map.unique.screen.main.navigation

import geo.GeoPointConverter

internal class RequestRouteToDestination(
    private val fragment: NavigationVtmFragment,
) : () -> Unit {
    override fun invoke(): Unit =
        with(fragment) {
            if (mapProvider == "way") {
                // destinationMarker must be non-null, or the !! throws. Its point is turned into a
                // GeoPoint and then into a LatLng for startNavigation.
                viewModel.startNavigation(
                    endLatLng = GeoPointConverter.toLatLng(GeoPointConverter.toGeoPoint(destinationMarker!!.point)),
                    forceRefresh = true,
                    mode = RouteMode.WAY_CAR,
                )
            } else {
                viewModel.startNavigation(
                    endLatLng = GeoPointConverter.toLatLng(GeoPointConverter.toGeoPoint(destinationMarker!!.point)),
                    forceRefresh = true,
                    mode = RouteMode.NESHAN,
                )
            }
        }
}
