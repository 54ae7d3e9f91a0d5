/*
 * Prepares the offline route-recording map. It reads the tile server URL and the last saved
 * coordinates from the view model, and publishes those coordinates as SharedState.lastLocation. It
 * then sets overlays, zoom limits, the tile source and scroll bounds on the binding's MapView.
 * Centering reads SharedState.lastLocation, which this function has just set, so the stored
 * latitude decides between the zoom-16 view and the zoom-7 fallback. Scroll and zoom events reach
 * a MapTouchListener through a DelayedMapListener, and as a suspend function it must be called
 * from a coroutine.
 */
package me.unique.map.unique.screen.main.save_route

import android.location.Location
import app.binding.MapScreenBinding2
import org.osmdroid.events.DelayedMapListener
import app.image.DataStoreKeys
import app.image.checkIfFragmentAttached
import org.osmdroid.tileprovider.tilesource.XYTileSource
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay
import app.navigation.SharedState
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.CustomZoomButtonsController
import app.route.save.MapTouchListener
import app.route.save.OfflineMapInitAction
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapController
import org.osmdroid.views.MapView

internal suspend fun OffLineSaveRouteMapSetup(fragment: OffLineSaveRouteOsmFragment) {
    // The URL is kept on the fragment because the tile source below reads it back from pendingText
    // as its only base URL.
    fragment.pendingText = fragment.viewModel.readRasterTileSource(fragment.requireContext(), DataStoreKeys.tileServerUrl)

    val lat = fragment.viewModel.readLastDouble(fragment.requireContext(), DataStoreKeys.lastLatitude);
    val lon = fragment.viewModel.readLastDouble(fragment.requireContext(), DataStoreKeys.lastLongitude);

    // The provider string only labels this Location; no GPS provider is queried here.
    val restoredLoc = Location("gps").apply {
        latitude = lat
        longitude = lon
    }
    SharedState.lastLocation = restoredLoc
    fragment.checkIfFragmentAttached(OfflineMapInitAction(fragment))
    val map = (fragment.binding as MapScreenBinding2).mapView;
    val myLocationOverlay =
        MyLocationNewOverlay(map).apply {

            enableMyLocation()
            isDrawAccuracyEnabled = true
        }
    map . overlayManager . add (myLocationOverlay)
    // MapEventsOverlay takes a MapEventsReceiver, so the fragment must implement that interface to
    // receive taps.
    val mapEventsOverlay = MapEventsOverlay(fragment);

    map.overlayManager.add(mapEventsOverlay);

    // The 6 to 19 range contains both the 7.0 fallback zoom and the 16.0 fix zoom set below.
    map . minZoomLevel = 6.0;
    map . maxZoomLevel = 19.0;
    map . setMultiTouchControls(true);
    map . zoomController . setVisibility (CustomZoomButtonsController.Visibility.NEVER);

    map . controller;

    map . setTileSource(XYTileSource ("way", 1, 200, 512, ".png", arrayOf (fragment.pendingText), "orbis"));
    map . isHorizontalMapRepetitionEnabled = false;
    map . isVerticalMapRepetitionEnabled = false;
    // Vertical scrolling is clamped to the tile system's full latitude range, with no extra pixel
    // margin.
    map . setScrollableAreaLimitLatitude (MapView . getTileSystem (). getMaxLatitude (), MapView . getTileSystem (). getMinLatitude (), 0);

    // Center map on current location if available; the default setup's camera animation stops first, so it can't move
    // the map off this centre.
    map.controller.stopAnimation(false)

    if  ( SharedState .lastLocation != null) {
        (map.controller as MapController?)?. setZoom (16.0)
        (map.controller as MapController?)?. setCenter (
            GeoPoint (SharedState.lastLocation !!.latitude, SharedState.lastLocation!!.longitude)
        )
        // A stored latitude of exactly 0.0, for example lat 0.0 with lon 45.0, counts as no real
        // fix: the zoom-16 center just applied is replaced by zoom 7 on the fixed default point.
        if (SharedState.lastLocation!!.latitude == 0.0) {
            (map.controller as MapController).setZoom(7.0)
            (map.controller as MapController?)?. setCenter (GeoPoint (32.4920887, 52.1408099))
        }
    } else {
        (map.controller as MapController).setZoom(7.0)
        (map.controller as MapController?)?.setCenter(GeoPoint(32.4920887, 52.1408099))
    }
    val tapListener = MapTouchListener(fragment, map);
    // Events reach the listener only after 400 ms pass with no newer event, so one fling produces
    // one callback.
    val delayedListener = DelayedMapListener ( tapListener , 400 );
    map.addMapListener(delayedListener) // DelayedMapListener

}
