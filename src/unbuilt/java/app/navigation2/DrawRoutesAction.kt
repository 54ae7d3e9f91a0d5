/*
 * Replaces the fragment's route polyline with a new one built from all the given routes. It then
 * places the polyline just below the label layer and keeps the destination marker on top.
 */
package app.navigation2

import android.util.Log
import app.image.GeoPointConverter
import app.image.withFragmentContext
import app.sound.WayNavigationModel
import com.google.android.gms.maps.model.LatLng
import me.unique.map.unique.data.model.WayRoutes
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment

class DrawRoutesAction(
    private val fragment: NavigationVtmFragment,
    private val routes: List<WayRoutes>
) : () -> Unit {
    override fun invoke() {
        val binding = getBinding(fragment)
        val map = binding.mapView.map
        // Remove existing route polyline
        fragment.routePolyline?.let {
            map?.layers?.remove(it)
            fragment.routePolyline = null
        }

        // Create new polyline with default color
        fragment.withFragmentContext(MapLayerSetup(fragment, binding))

        fragment.routePolyline?.b = p5.p_2.c


        // Draw points on the map
        var index = 0
        val points = mutableListOf<LatLng>()
        // Each route becomes fragment.currentRoute in turn, so the last route stays current;
        // direction points are appended in list order.
        val results = routes.mapIndexed { i, route ->
            fragment.currentRoute = route
            val nvModel = WayNavigationModel.fromWayRoutes(route)

            // Add all points of the route as a chunk
            when (i) {
                // Routes at index 1 and 3 are added reversed: for routes A, B, C the points are A,
                // then B backwards, then C.
                1 -> nvModel.directionPoints.reverse()
                3 -> nvModel.directionPoints.reverse()
                else -> {}
            }
            points.addAll(nvModel.directionPoints)
        }
        Log.i("navVtmFragment", "drawRoutePolyLine1: points ${points.size}")

        points.forEach { point ->
            Log.i("navVtmFragment", "drawRoutePolyLine1: $index points $point")

            // The !! needs routePolyline to have been set by the MapLayerSetup step above; a null
            // here throws NullPointerException.
            fragment.routePolyline!!.k(
                GeoPointConverter.fromLatLng(
                    point
                )
            )
            index++
        }

        val layers = map?.layers
        // indexOf returns -1 when labelLayer is absent, and takeIf turns that into the fallback 4.
        // For example, labels at index 6 put the route at 6 and push the labels to 7.
        val labelLayerIndex = layers?.indexOf(fragment.labelLayer)?.takeIf { it >= 0 } ?: 4
        layers?.add(labelLayerIndex, fragment.routePolyline)
        layers?.remove(fragment.destinationMarkerLayer)
        layers?.add(fragment.destinationMarkerLayer) // Ensure destination marker is on top
        layers?.update()
    }
}
