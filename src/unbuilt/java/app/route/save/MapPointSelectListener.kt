/*
 * Converts each picked LatLng to an osmdroid GeoPoint and passes it to f on the held mapView's
 * controller; picks are ignored while the fragment binding's mapView is null.
 */
package app.route.save

import app.map.PointSelectListener
import app.map.toGeoPoint
import com.google.android.gms.maps.model.LatLng
import me.unique.map.unique.screen.main.save_route.OnlineSaveRouteOsmFragment
import org.osmdroid.views.MapView

class MapPointSelectListener(
    private val fragment: OnlineSaveRouteOsmFragment,
    private val mapView: MapView
) : PointSelectListener {
    override fun onPointSelected(point: LatLng) {
        if (fragment.binding.mapView != null) {
            val geoPoint = point.toGeoPoint()
            mapView.controller.f(geoPoint)
        }
    }
}
