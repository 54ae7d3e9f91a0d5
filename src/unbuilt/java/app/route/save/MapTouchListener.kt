package app.route.save

import geoconvert.GeoPointConverter
import mapevents.MapMoveListener
import mapevents.MapScrollEvent
import mapevents.MapZoomEvent
import me.unique.map.unique.data.model.GeoPointWithTime
import me.unique.map.unique.screen.main.save_route.OffLineSaveRouteOsmFragment
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView

class MapTouchListener(
    private val fragment: OffLineSaveRouteOsmFragment,
    private val mapView: MapView
) : MapMoveListener {
    // While recording, every map move adds the current map centre to the route.
    override fun onMapScroll(event: MapScrollEvent): Boolean {
        // Returns early when the binding has no map view; the point itself is read from the
        // constructor's mapView.
        val mapCenter = OffLineSaveRouteOsmFragment.bindingOf(fragment).mapView?.let { GeoPoint(mapView.mapCenter) } ?: return true
        if (!fragment.isRecording) return true

        // The drawn path grows only when routeListener exists, but routePoints still gets the
        // point.
        fragment.routeListener?.let { it.path.addPoint(mapCenter) }

        fragment.routePoints.add(
            GeoPointWithTime(
                GeoPointConverter.fromGeoPoint(mapCenter),
                System.currentTimeMillis() * 1000
            )
        )

        fragment.binding.mapView.invalidate()
        return true
    }

    override fun onMapZoom(event: MapZoomEvent): Boolean = true
}
