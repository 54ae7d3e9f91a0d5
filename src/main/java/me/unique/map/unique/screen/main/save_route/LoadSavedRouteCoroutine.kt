/*
 * Reads the data stored under a route's name, turns it into map points and draws the route on the
 * dialog's map. loadSavedRoute parses the JSON on whatever dispatcher its caller uses and stores
 * the points in dialog.pathPoints. It then switches to the main dispatcher to build the polyline,
 * fit the camera to the route's bounds and place the endpoint markers. addRouteMarker is called
 * twice from that block, once for the first point and once for the last, and each call adds one
 * marker overlay. Both functions dereference dialog.binding with !!, so the dialog's view must
 * still exist when they run.
 */
package me.unique.map.unique.screen.main.save_route

import android.graphics.Paint
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.unique.map.unique.R
import me.unique.map.unique.data.model.GeoPointWithTime
import me.unique.map.unique.data.model.MyGeoPoint
import me.unique.map.unique.data.model.SaveRouteReceivedModel
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline
import app.route.save.CenterMapOnLayoutListener
import app.image.readData
import app.image.checkIfFragmentAttached
import app.image.AppUtils.runWhenFragmentAttached
import app.image.AppUtils.runWithExceptionLogging
import map.location.GeoPointConverter

/**
 * Subclassing TypeToken captures the generic ArrayList<SaveRouteReceivedModel> type, so Gson
 * builds a list of that model instead of untyped maps.
 */
private class RouteListTypeToken : TypeToken<ArrayList<SaveRouteReceivedModel>>()

suspend fun loadSavedRoute(dialog: ShowRouteMapDialog) {
    /**
     * The route's name is the key passed to readData, so it must match the name the route was
     * saved under.
     */
    val jsonData = readData(dialog.requireContext(), dialog.route.name)
    val data = Gson().fromJson<ArrayList<SaveRouteReceivedModel>>(
        jsonData,
        RouteListTypeToken().type
    )

    /**
     * Each record keeps its time; latitude and longitude are force-unwrapped, so a record missing
     * either one throws here, before anything is drawn.
     */
    val geoPointWithTimes = data.map {
        GeoPointWithTime(
            point = MyGeoPoint(it.point.latitude!!, it.point.longitude!!),
            time = it.time
        )
    }
    /**
     * pathPoints is filled before the UI block, so the polyline, the centering and both markers
     * all read this same list.
     */
    dialog.pathPoints = ArrayList(geoPointWithTimes)

    /**
     * Overlays and views are touched only on the main thread, so everything below runs on
     * Dispatchers.Main and inside runWhenFragmentAttached for the dialog.
     */
    withContext(Dispatchers.Main) {
        runWhenFragmentAttached(dialog) {
            val binding = dialog.binding!!
            val mapView = binding.mapView

            // Add the route line overlay
            dialog.routeLayer = Polyline(mapView).apply {
                // Points are added in saved order, so the line follows the recorded path from
                // first to last.
                dialog.pathPoints.forEach { addPoint(GeoPointConverter.toGeoPoint(it.point)) }
            }
            mapView.overlayManager.add(dialog.routeLayer)

            // This paint is set after the overlay has been added; it shows up on the invalidate at
            // the end of the block.
            with(dialog.routeLayer!!.outlinePaint) {
                strokeWidth = 20f
                color = ContextCompat.getColor(
                    dialog.requireContext(),
                    R.color.colorPrimary
                )
                strokeJoin = Paint.Join.ROUND
                isAntiAlias = true
                strokeCap = Paint.Cap.ROUND
            }

            // The first saved point is the initial centre; the bounding-box fit below can then
            // move the camera.
            mapView.controller.setCenter(GeoPointConverter.toGeoPoint(dialog.pathPoints[0].point))

            // Zero is only a placeholder: the index == 0 checks below overwrite all four values
            // with the first point before any comparison counts.
            var maxLat = 0.0
            var maxLon = 0.0
            var minLat = 0.0
            var minLon = 0.0

            // Example: points (10, 20) and (12, 18) give maxLat 12, minLat 10, maxLon 20 and
            // minLon 18.
            dialog.pathPoints.forEachIndexed { index, location ->
                if (index == 0 || location.point.mLatitude > maxLat) {
                    maxLat = location.point.mLatitude
                }
                if (index == 0 || location.point.mLatitude < minLat) {
                    minLat = location.point.mLatitude
                }
                if (index == 0 || location.point.mLongitude < minLon) {
                    minLon = location.point.mLongitude
                }
                if (index == 0 || location.point.mLongitude > maxLon) {
                    maxLon = location.point.mLongitude
                }
            }

            // osmdroid's BoundingBox takes north, east, south and west, which is the max/min order
            // passed here.
            val bbox = BoundingBox(maxLat, maxLon, minLat, minLon)

            // A positive height means the map has been laid out, so it can zoom to the box now,
            // animated, with no border and up to the map's maximum zoom.
            if (binding.mapView.height > 0) {
                binding.mapView.zoomToBoundingBox(bbox, true, 0, binding.mapView.maxZoomLevel, null)
            } else {
                // Before layout the map has no size to fit against, so the box and 15.0 are handed
                // to CenterMapOnLayoutListener, to be used on a later global layout pass.
                binding.mapView.viewTreeObserver.addOnGlobalLayoutListener(
                    CenterMapOnLayoutListener(
                        binding,
                        bbox,
                        15.0
                    )
                )
            }

            // First and last points get the origin and destination markers
            dialog.originPoint = GeoPoint(
                dialog.pathPoints.firstOrNull()!!.point.mLatitude,
                dialog.pathPoints.firstOrNull()!!.point.mLongitude
            )
            addRouteMarker(
                dialog,
                dialog.originPoint!!,
                ShowRouteMapDialog.RouteEndpoint.ORIGIN
            )
            dialog.destinationPoint = GeoPoint(
                dialog.pathPoints.lastOrNull()!!.point.mLatitude,
                dialog.pathPoints.lastOrNull()!!.point.mLongitude
            )
            addRouteMarker(
                dialog,
                dialog.destinationPoint!!,
                ShowRouteMapDialog.RouteEndpoint.DESTINATION
            )

            // Redraws the map so the polyline and its new paint appear.
            mapView.invalidate()

            // The progress bar is hidden only after every step above has run.
            binding.progressBar.isVisible = false
        }
    }
}

/**
 * Adds one marker for a route endpoint: ORIGIN gets ic_circle_24, and any other endpoint gets
 * ic_destination.
 */
private fun addRouteMarker(
    dialog: ShowRouteMapDialog,
    point: GeoPoint,
    endpoint: ShowRouteMapDialog.RouteEndpoint
) {
    runWithExceptionLogging("ShowRouteMapBottomSheet") {
        // The map view is read before the attachment check, so binding must be non-null even if
        // the dialog is no longer attached.
        val mapView = dialog.binding!!.mapView
        dialog.checkIfFragmentAttached {
            val marker = Marker(mapView)
            marker.position = point
            marker.icon = if (endpoint == ShowRouteMapDialog.RouteEndpoint.ORIGIN) {
                AppCompatResources.getDrawable(dialog.requireContext(), R.drawable.ic_circle_24)
            } else {
                AppCompatResources.getDrawable(dialog.requireContext(), R.drawable.ic_destination)
            }
            mapView.overlays?.add(marker)
            // Each call invalidates on its own, so the map redraws once per marker.
            mapView.invalidate()
        }
    }
}
