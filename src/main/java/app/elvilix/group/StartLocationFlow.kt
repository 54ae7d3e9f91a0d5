/*
 * Centers the map on the last location saved in the fragment's mapViewModel. It runs through
 * runOnceAttached, inside a coroutine in the fragment's lifecycleScope. A stored latitude selects
 * the close-up view, which also publishes the point as SharedState.lastLocation and places the
 * destination marker. Otherwise the map falls back to a wide view.
 */
package app.elvilix.group

import android.content.Context
import android.location.Location
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.geo.LatLngPair
import kotlin.math.pow
import kotlinx.coroutines.launch
import me.unique.map.unique.screen.main.who_where.map.ElviLixGroupMapFragment
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import app.navigation.SharedState
import app.image.DataStoreKeys

internal class StartLocationFlow(
    private val fragment: ElviLixGroupMapFragment,
    private val mapView: MapView
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        fragment.runOnceAttached(fragment) {
            fragment.lifecycleScope.launch {
                val lat = fragment.mapViewModel.getLastValue(fragment.requireContext(), DataStoreKeys.latLast).toDouble()
                val lng = fragment.mapViewModel.getLastValue(fragment.requireContext(), DataStoreKeys.lonLast).toDouble()
                // 2.0.pow(16) is 65536.0, and latLng is used only in the log line below.
                val latLng = LatLngPair(lat, lng, 2.0.pow(16))
                // Only latitude decides here. With lat 10.0 and lng 20.0 the map zooms to 16 on
                // that point, while lat 0.0 takes the else branch whatever lng holds.
                if (lat != 0.0) {
                    mapView.controller?.setZoom(16.0)
                    val currentGeoPoint = GeoPoint(lat, lng)
                    mapView.controller?.setCenter(currentGeoPoint)
                    val myLocation = Location("gps").apply {
                        latitude = lat
                        longitude = lng
                    }
                    SharedState.lastLocation = myLocation
                    fragment.showDestinationMarker(currentGeoPoint)
                } else {
                    // No stored location: zoom out to a fixed default center
                    mapView.controller?.setZoom(5.0)
                    mapView.controller?.setCenter(GeoPoint(32.4920887, 52.1408099))
                }
                Log.i("elviLixMapFragment", "initMap: lastknownLocation pos $latLng")
            }
        }
    }
}
