/*
 * Draws a marker for each place that has both coordinates and groups the markers in a radius
 * clusterer on the map view. Each marker gets a shared icon and an HTML snippet. A click centres
 * the map on the marker and opens the matching place in the fragment's bottom panel. Markers are
 * also collected in the fragment's overlayItems.
 */
package app.map.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import androidx.appcompat.content.res.AppCompatResources
import app.binding.MapListBaseBinding
import com.google.android.gms.maps.model.LatLng
import me.unique.map.unique.R
import me.unique.map.unique.data.model.PlaceSearchModel
import me.unique.map.unique.screen.main.aroundme.map.AroundMeMapOsmFragment
import org.osmdroid.bonuspack.clustering.RadiusMarkerClusterer
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Marker.OnMarkerClickListener

class MarkersBuilder(
    private val fragment: AroundMeMapOsmFragment,
    private val places: List<PlaceSearchModel>,
    private val binding: MapListBaseBinding
) : (Context) -> Unit {
    /**
     * The Context argument is not read; every context comes from fragment.requireContext(), which
     * needs the fragment to be attached.
     */
    override fun invoke(invoke: Context) {

        val icon = AppCompatResources.getDrawable(
            fragment.requireContext(),
            R.drawable.ic_ic_marker_way_responsive
        )

        var clusterIcon = RadiusMarkerClusterer(fragment.requireContext());
        // Converts 22 sp into pixels for the cluster count text; for example, this gives 66 px at
        // density 3 with the default font scale.
        clusterIcon!!.textPaint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            22f,
            fragment.requireContext().resources.displayMetrics
        )
        // The cast requires this drawable to be a BitmapDrawable, because the clusterer takes its
        // Bitmap.
        clusterIcon.setIcon((AppCompatResources.getDrawable(
            fragment.requireContext(),
            R.drawable.ic_mode_comment
        ) as BitmapDrawable).bitmap)
        clusterIcon.textPaint.color = Color.WHITE;

        for (place in places) {
            if(place.latitude!=null && place.longitude!=null) {

                var mapMarkerData = MapMarkerData()
                mapMarkerData.apply {
                    position = LatLng(place.latitude!!, place.longitude!!)
                    name = place.name
                    address = place.address
                }


                var marker: Marker = Marker(binding.mapView)
                marker!!.position = GeoPoint(place.latitude!!, place.longitude!!)
                marker!!.setSnippet(place.name + "<br> " + (place.address ?: ""))
                // The anchor is given as fractions of the icon's width and height.
                marker!!.setAnchor(0.3f, 0.47f);
                marker!!.setIcon(icon)
                marker.setOnMarkerClickListener(object : OnMarkerClickListener {
                    override fun onMarkerClick(marker: Marker?, mapView: MapView?): Boolean {
                        binding.mapView.controller.setCenter(marker!!.position)
                        // Matches places to the marker's position by exact double equality and
                        // passes the first match to onPlaceLocationBottom; returning true consumes
                        // the click.
                        places.filter {
                            binding.mapView.controller.animateTo(marker!!.position)
                            it.latitude == marker.position.latitude && it.longitude == marker.position.longitude
                        }.apply {
                            get(0).apply {
                                 fragment.onPlaceLocationBottom(this)
                            }
                            return true
                        }

                    }
                })
                clusterIcon.add(marker)
                binding.mapView.overlays.add(clusterIcon)
                fragment.overlayItems.add(marker)

            }
        }
    }
}
