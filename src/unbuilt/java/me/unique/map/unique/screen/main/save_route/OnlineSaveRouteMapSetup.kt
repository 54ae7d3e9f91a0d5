/*
 * Configures the online route map. It stores the tile URL read from the view model as the
 * fragment's routeName, adds location and event overlays, and sets zoom limits and the tile source
 * before centering the map. Centering uses SharedState.lastLocation when it is set and otherwise
 * hands the map to LaunchMapInitAction. A MapPointSelectListener then receives one GPS position,
 * either the cached fix or the next update. Map events go through a 400 ms DelayedMapListener that
 * wraps an AcceptAllFilter, and as a suspend function it must be called from a coroutine.
 */
package me.unique.map.unique.screen.main.save_route

import android.location.Criteria
import android.location.LocationManager
import app.binding.RouteMapBaseBinding
import app.content.ContextCompat
import app.events.DelayedMapListener
import app.image.DataStoreKeys
import app.image.checkIfFragmentAttached
import app.location.SingleLocationListener
import app.map.MapTileSource
import app.map.WayTileSource
import app.mylocation.LocationOverlay
import app.navigation.SharedState
import app.overlay.MapEventsOverlay
import app.route.save.AcceptAllFilter
import app.route.save.LaunchMapInitAction
import app.route.save.MapConfigInitializer
import app.route.save.MapPointSelectListener
import com.google.android.gms.maps.model.LatLng
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapController
import org.osmdroid.views.MapView

private suspend fun OnlineSaveRouteMapSetup(fragment: OnlineSaveRouteOsmFragment) {
    // routeName here holds the tile server URL, and that value decides the tile source below.
    fragment.routeName = fragment.routeViewModel.readRasterTileSource(fragment.o0(), DataStoreKeys.tileServerUrl)
    fragment.checkIfFragmentAttached(MapConfigInitializer(fragment))

// تنظیمات پایه نقشه

    val map = (fragment.binding as RouteMapBaseBinding).mapOnLine;
    val myLocationOverlay =
        LocationOverlay(map).apply {
            enableMyLocation()
            drawAccuracyEnabled = true
        }
    map.overlayManager.add(myLocationOverlay)

    val mapEventsOverlay = MapEventsOverlay(fragment);
    map.overlayManager.add(mapEventsOverlay);

    map.minZoomLevel = 6.0;
    map.maxZoomLevel = 19.0;
    map.isMultiTouchControls = true;
    map.zoomController.d(2);
    // The way source is always built, even when routeName is null, but it is used only if a URL
    // exists.
    val way = WayTileSource(
        "way", 1, 200, 512, ".png", arrayOf(fragment.routeName), "orbis"
    )
    // A null URL falls back to MapTileSource.DEFAULT, and the WayTileSource built above is then
    // discarded.
    if (fragment.routeName == null) {
        map.tileSource = MapTileSource.DEFAULT
    } else map.tileSource = way
    map.isHorizontalMapRepetitionEnabled = false;
    map.isVerticalMapRepetitionEnabled = false;
    map.j(
        MapView.getTileSystem().maxLatitude,
        (MapView.getTileSystem().minLatitude),
        0
    )

    // Center map on current location if available
    if (SharedState.lastLocation != null) {
        (map.controller as MapController?)?.g(16.0)
        (map.controller as MapController?)?.f(
            GeoPoint(SharedState.lastLocation!!.latitude, SharedState.lastLocation!!.longitude)
        )
    } else {
        // With no stored fix, LaunchMapInitAction receives the map, and this function sets no zoom
        // or centre itself in that case.
        fragment.checkIfFragmentAttached(LaunchMapInitAction(fragment, map))
    }
    val locationListener = MapPointSelectListener(
        fragment,
        map
    )

    // Uses the last known GPS fix, or waits for the next one
    fragment.lastLocationReceiver.also {
        // The result is compared with 0, the platform's PERMISSION_GRANTED value. Without fine
        // location permission, or with GPS off, this block delivers no fix to the listener.
        if (ContextCompat.checkSelfPermission(it.context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            val criteria = Criteria()
            criteria.isSpeedRequired = false
            criteria.verticalAccuracy = 2
            criteria.horizontalAccuracy = 2
            val manager = it.context.getSystemService("location") as LocationManager
            if (manager.isProviderEnabled("gps")) {
                // A cached fix is delivered at once, and updates are requested only when no cached
                // fix exists.
                val lastKnownLocation = manager.getLastKnownLocation("gps")
                if (lastKnownLocation != null) {
                    locationListener.onLocationReceived(LatLng(lastKnownLocation.latitude, lastKnownLocation.longitude))
                } else {
                    // Zero minimum time and distance ask for a fix as soon as GPS produces one,
                    // and the manager is passed to SingleLocationListener along with the listener.
                    manager.requestLocationUpdates("gps", 0L, 0f, SingleLocationListener(locationListener, manager))
                }
            }
        }
    }
    val filter = AcceptAllFilter()
    // Events are forwarded only after 400 ms pass without a newer one.
    val delayedListener = DelayedMapListener(filter , 400)
    map.e0.add(delayedListener) // DelayedMapListener

}
