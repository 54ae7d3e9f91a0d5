package app.route.save

import android.view.ViewTreeObserver
import app.binding.MapLoadingBaseBinding
import org.osmdroid.util.BoundingBox

/**
 * Zooms the route sheet's map to the route's bounds once the map has a size, then stops listening.
 * maxZoom caps the zoom for short routes.
 */
class CenterMapOnLayoutListener(
    private val binding: MapLoadingBaseBinding,
    private val bounds: BoundingBox,
    private val maxZoom: Double
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (binding.mapView.height <= 0) return
        binding.mapView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        binding.mapView.zoomToBoundingBox(bounds, false, 0, maxZoom, null)
    }
}
