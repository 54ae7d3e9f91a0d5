/*
 * Draws traffic segments on the map: each response item's geometry_str is decoded with
 * PolylineDecoder, every decoded point is copied into a new green path layer of width 10, and that
 * layer is added to the map's layers.
 */
package app.navigation2

import android.graphics.Color
import app.binding.AbstractMapNavigationBinding
import geometry.PolylineDecoder
import me.unique.map.unique.data.model.TrafficRahResponse
import kotlin.jvm.internal.Lambda
import org.oscim.core.GeoPoint
import org.oscim.layers.PathLayer as TileLayer

class TrafficOverlayBuilder(
    private val binding: AbstractMapNavigationBinding
) : Lambda<Unit>(1), (ArrayList<TrafficRahResponse>) -> Unit {

    override fun invoke(items: ArrayList<TrafficRahResponse>) {
        val mapBinding = binding
        items.forEach { traffic ->
            val tileLayer = TileLayer(
                mapBinding.mapView.map(),
                Color.GREEN,
                10f
            )
            val decoded = PolylineDecoder.decode(traffic.geometry_str)
            decoded.forEach { latLng ->
                tileLayer.addPoint(
                    GeoPoint(latLng.latitude, latLng.longitude)
                )
            }
            // Each item gets its own layer, so repeated calls add more layers instead of replacing
            // earlier ones, and an empty list adds nothing.
            mapBinding.mapView.map()?.layers()?.add(tileLayer)
        }
    }
}
