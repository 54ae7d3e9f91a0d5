package app.route.save

import android.location.Location
import org.osmdroid.util.GeoPoint
import me.unique.map.unique.screen.main.save_route.OffLineSaveRouteOsmFragment
import org.osmdroid.views.MapController

class MoveToLatLngAction(
    private val fragment: OffLineSaveRouteOsmFragment
) : (Location) -> Unit {
    /**
     * Converts the Location to a GeoPoint; does nothing when the map controller is null.
     */
    override fun invoke(latLng: Location) {
        (fragment.binding.mapView.controller as MapController?)?.setCenter(
            GeoPoint(latLng.latitude, latLng.longitude)
        )
    }
}
