/*
 * Records a route while the user pans the map. On each scroll during recording, the current map
 * centre goes to the fragment's routeListener and, with a timestamp, into its routePoints, and
 * then the map is redrawn. The listener reads and changes the fragment's state directly, so
 * isRecording must be true before scrolling or nothing is kept.
 */
package app.route.save

import me.unique.map.unique.data.model.MyGeoPoint
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent
import me.unique.map.unique.data.model.GeoPointWithTime
import me.unique.map.unique.screen.main.save_route.OffLineSaveRouteOsmFragment
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView

class MapTouchListener(
    private val fragment: OffLineSaveRouteOsmFragment,
    private val mapView: MapView
) : MapListener {
    // While recording, every map move adds the current map centre to the route.
    override fun onScroll(event: ScrollEvent): Boolean {
        // The centre is read from the constructor's mapView, but the null check is on the
        // fragment's binding map view. When that is null, the event is dropped before recording is
        // checked.
        val mapCenter = fragment.binding.mapView?.let { GeoPoint(mapView.mapCenter) } ?: return true
        if (!fragment.isRecording) return true

        // When routeListener is null, the point is still stored in routePoints.
        fragment.routeListener?.let { it.addPoint(mapCenter) }

        fragment.routePoints.add(
            GeoPointWithTime(
                MyGeoPoint(mapCenter.latitude, mapCenter.longitude),
                System.currentTimeMillis() * 1000
            )
        )

        fragment.binding.mapView.invalidate()
        return true
    }

    /**
     * Zooming alone never adds a point.
     */
    override fun onZoom(event: ZoomEvent): Boolean = true
}
