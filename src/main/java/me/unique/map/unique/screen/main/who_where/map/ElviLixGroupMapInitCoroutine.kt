/*
 * Prepares the group map screen by restoring the last stored position into SharedState and keeping
 * the tile source and stored address text in step with the data store. It then configures the
 * osmdroid MapView, and either centers on the restored position with a marker or hands off to the
 * start location flow and its dialog. The map gets its first tile source from whatever extraText
 * holds when this setup runs. The tile-source observer then replaces that source each time the
 * stored URL is emitted.
 */
package me.unique.map.unique.screen.main.who_where.map

import android.location.Location

import androidx.lifecycle.asLiveData
import app.image.DataStoreKeys
import app.image.checkIfFragmentAttached
import app.navigation.SharedState
import app.elvilix.group.ShowDialogAction
import app.elvilix.group.StartLocationFlow
import org.osmdroid.tileprovider.tilesource.XYTileSource
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.MapEventsOverlay

internal suspend fun ElviLixGroupMapFragment.runGroupMapInit()
{
    // A stored latitude of 0.0 means none is stored (as in StartLocationFlow): no last location.
    SharedState.lastLocation = Location("gps").apply {
        latitude = mapViewModel.getLastValue(requireContext(), DataStoreKeys.latLast)
        longitude = mapViewModel.getLastValue(requireContext(), DataStoreKeys.lonLast)
    }.takeIf { it.latitude != 0.0 }

    mapViewModel.getStringFlow(requireContext(), DataStoreKeys.rasterTileSource)
        .asLiveData().observe(viewLifecycleOwner) {
            extraText = it
            // Each emission rebuilds the tile source, so a changed stored base URL takes effect
            // without recreating the view.
            binding.mapView.setTileSource(XYTileSource("way", 1, 50, 512, ".png", arrayOf(extraText), "arvin"))
        }

    mapViewModel.getStringFlow(requireContext(), DataStoreKeys.photo)
        .asLiveData().observe(viewLifecycleOwner) { lastAddress = it }

    val mapEventsOverlay = MapEventsOverlay(this)
    val map = binding.mapView.apply {
        overlayManager.add(mapEventsOverlay)
        setTilesScaledToDpi(true)
        zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
        setTileSource(XYTileSource(
            "way",
            1,
            50,
            512,
            ".png",
            arrayOf(extraText),
            "arvin"
        ))
        setHorizontalMapRepetitionEnabled(false)
        setVerticalMapRepetitionEnabled(false)
        // Vertical scrolling stops at the tile system's north and south latitude bounds, with no
        // extra pixel margin.
        setScrollableAreaLimitLatitude(
            MapView.getTileSystem().maxLatitude,
            -MapView.getTileSystem().maxLatitude,
            0
        )
        minZoomLevel = 5.0
        maxZoomLevel = 18.0
        setMultiTouchControls(true)
    }



    // Example: a stored latitude of 0.0 left lastLocation null above, so control goes to the else
    // branch.
    if (SharedState.lastLocation != null) {
        map.controller?.setZoom(16.0)
        val startPoint = GeoPoint(SharedState.lastLocation!!.latitude, SharedState.lastLocation!!.longitude)
        map.controller?.setCenter(startPoint)
        showDestinationMarker(startPoint)
    } else {
            // Both calls go through checkIfFragmentAttached, because the fragment may have
            // detached while this suspend function ran.
            checkIfFragmentAttached(StartLocationFlow(fragment = this@runGroupMapInit, mapView = map))
            checkIfFragmentAttached(ShowDialogAction(fragment = this@runGroupMapInit))
        }
}
