package app.route.save

import com.google.android.gms.maps.model.LatLng
import geoconvert.GeoPointConverter
import me.unique.map.unique.screen.main.save_route.OffLineSaveRouteOsmFragment
import org.osmdroid.views.MapController

class MoveToLatLngAction(
    private val fragment: OffLineSaveRouteOsmFragment
) : (LatLng) -> Unit {
    /**
     * Converts the LatLng to a GeoPoint; does nothing when the map controller is null.
     */
    override fun invoke(latLng: LatLng) {
        (OffLineSaveRouteOsmFragment.bindingOf(fragment).mapView.controller as MapController?)?.f(
            GeoPointConverter.toGeoPoint(latLng)
        )
    }
}
