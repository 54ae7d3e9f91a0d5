/*
 * Sets the map's starting zoom and point from the last latitude and longitude read through the
 * route view model, inside a coroutine tied to the fragment's lifecycle. A stored latitude of
 * exactly 0.0 counts as no saved location. In that case a fixed point at zoom 7 replaces the saved
 * point at zoom 16. Both points go to the controller's f.
 */
package app.route.save

import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.geo.LatLngPair
import app.image.DataStoreKeys
import kotlinx.coroutines.launch
import me.unique.map.unique.screen.main.save_route.OnlineSaveRouteOsmFragment
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import kotlin.math.pow

class LaunchMapInitAction(
    private val fragment: OnlineSaveRouteOsmFragment,
    private val mapView: MapView,
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        fragment.lifecycleScope.launch {
            val viewModel = fragment.routeViewModel
            // This value from fragment.o0() shadows the invoke parameter and is the context used
            // for both reads.
            val context = fragment.o0()

            // Read saved latitude and longitude from preferences
            val savedLatitude = viewModel.readLastDouble(context, DataStoreKeys.latLast)
            val savedLongitude = viewModel.readLastDouble(context, DataStoreKeys.lonLast)
            LatLngPair(
                savedLatitude, savedLongitude, 2.0.pow(16)
            )

            // Handle saved location or use a default
            if (savedLatitude != 0.0) {
                mapView.controller?.setZoom(16.0)
                mapView.controller?.f(
                    GeoPoint(
                        savedLatitude, savedLongitude
                    )
                )
            } else {

                mapView.controller.setZoom(7.0)
                mapView.controller?.f(
                    GeoPoint(
                        32.4920887, 52.1408099
                    )
                )
            }
        }
    }
}
