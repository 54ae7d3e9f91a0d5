/*
 * Handles a map tap. While the fragment is recording, the point is added to its overlay, stored
 * with a timestamp in routePoints, and the map is redrawn. In every case the point is then passed
 * to the map controller.
 */
package app.route.save

import app.common.toGeoPoint
import app.common.toLatLng
import com.google.android.gms.maps.model.LatLng
import me.unique.map.unique.data.model.GeoPointWithTime
import me.unique.map.unique.screen.main.save_route.OnlineSaveRouteOsmFragment
import org.osmdroid.views.MapController

internal class MapTapHandler(
    private val fragment: OnlineSaveRouteOsmFragment
) : (LatLng) -> Unit {
    override fun invoke(latLng: LatLng) {
        val geoPoint = latLng.toGeoPoint()
        if (fragment.isRecording) {
            fragment.polylineOverlay?.d?.a(geoPoint)
            // The stored time is currentTimeMillis times 1000, so 2,000 ms is stored as 2,000,000.
            val geoPointWithTime =
                GeoPointWithTime(geoPoint.toLatLng(), System.currentTimeMillis() * 1000)

            fragment.routePoints.add(geoPointWithTime)
            fragment.binding.mapOnLine.invalidate()
        }
        val mapController = fragment.binding.mapOnLine.controller as MapController
        mapController.f(latLng.toGeoPoint())
    }
}
