package me.unique.map.unique.screen.main.save_route

import android.location.Location
import app.binding.MapScreenBinding2
import app.events.DelayedMapListener
import app.image.DataStoreKeys
import app.image.checkIfFragmentAttached
import app.map.WayTileSource
import app.mylocation.LocationOverlay
import app.navigation.SharedState
import app.overlay.MapEventsOverlay
import app.route.save.MapTouchListener
import app.route.save.OfflineMapInitAction
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapController
import org.osmdroid.views.MapView

/**
 * Suspends while reading the stored tile URL and last coordinates, then publishes them to
 * SharedState before any map setup, so the centering below reads this restored position.
 */
private suspend fun OffLineSaveRouteMapSetup(fragment: OffLineSaveRouteOsmFragment) {
    fragment.pendingText = fragment.viewModel.readRasterTileSource(fragment.o0(), DataStoreKeys.tileServerUrl)

    val lat = fragment.viewModel.readLastDouble(fragment.o0(), DataStoreKeys.lastLatitude);
    val lon = fragment.viewModel.readLastDouble(fragment.o0(), DataStoreKeys.lastLongitude);

    val restoredLoc = Location("gps").apply {
        latitude = lat
        longitude = lon
    }
    // From here SharedState.lastLocation holds the restored position, even when nothing was saved
    // before.
    SharedState.lastLocation = restoredLoc
    fragment.checkIfFragmentAttached(OfflineMapInitAction(fragment))
    val map = (fragment.binding as MapScreenBinding2).mapView;
    val myLocationOverlay =
        LocationOverlay(map).apply {

            enableMyLocation()
            drawAccuracyEnabled = true
        }
    map . overlayManager . add (myLocationOverlay)
    val mapEventsOverlay = MapEventsOverlay(fragment);

    map.overlayManager.add(mapEventsOverlay);

    map . minZoomLevel = 6.0;
    map . maxZoomLevel = 19.0;
    map . isMultiTouchControls = true;
    map . zoomController . d (2);

    map . controller;

    map . tileSource =  WayTileSource ("way", 1, 200, 512, ".png", arrayOf (fragment.pendingText), "orbis");
    // With repetition off and the scroll limit set to the tile system's latitudes, the map cannot
    // scroll past one copy of the world.
    map . isHorizontalMapRepetitionEnabled = false;
    map . isVerticalMapRepetitionEnabled = false;
    map . j (MapView . getTileSystem (). getMaxLatitude (), MapView . getTileSystem (). getMinLatitude (), 0);

    // Center map on current location if available

    if  ( SharedState .lastLocation != null) {
        (map.controller as MapController?)?. g (16.0)
        (map.controller as MapController?)?. f (
            GeoPoint (SharedState.lastLocation !!.latitude, SharedState.lastLocation!!.longitude)
        )
        // A latitude of exactly 0.0 counts as no saved position, so the fixed fallback point at
        // zoom 7 replaces the zoom 16 view.
        if (SharedState.lastLocation!!.latitude == 0.0) {
            (map.controller as MapController).g(7.0)
            (map.controller as MapController?)?. f (GeoPoint (32.4920887, 52.1408099))
        }
    } else {
        (map.controller as MapController).g(7.0)
        (map.controller as MapController?)?.f(GeoPoint(32.4920887, 52.1408099))
    }
    val tapListener = MapTouchListener(fragment, map);
    // Taps reach MapTouchListener only through this wrapper, with 400 as its delay.
    val delayedListener = DelayedMapListener ( tapListener , 400 );
    map.e0.add(delayedListener) // DelayedMapListener

}
