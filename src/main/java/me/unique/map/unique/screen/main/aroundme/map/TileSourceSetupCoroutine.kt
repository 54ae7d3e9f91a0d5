/*
 * Sets up the fragment's map view to draw raster tiles from a base URL read from the data store
 * under DataStoreKeys.rasterTileSource. The URL is stored in tileBaseUrl, and the tile source is
 * then built from it. After that, the map's zoom, repetition and scroll limits are set, and it is
 * centred on a fixed start point.
 */
package me.unique.map.unique.screen.main.aroundme.map

import app.image.DataStoreKeys
import org.osmdroid.tileprovider.tilesource.XYTileSource
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView

internal suspend fun AroundMeMapOsmFragment.setupTileSource() {
    val source = with(mapViewModel) { requireContext().rasterTileSourceDataStore(DataStoreKeys.rasterTileSource) }
    // tileBaseUrl holds the base URL used by the tile source built below.
    tileBaseUrl = source

    binding.mapView.setMinZoomLevel(5.0)
    binding.mapView.setMultiTouchControls(true)
    binding.mapView.getZoomController().setVisibility(CustomZoomButtonsController.Visibility.NEVER)

    binding.mapView.setTilesScaledToDpi(true)

    val rasterTileSource = XYTileSource(
        "way",
        1,
        200,
        512,
        ".png",
        arrayOf(tileBaseUrl),
        "tilehost"
    )
    binding.mapView.setTileSource(rasterTileSource)

    binding.mapView.setHorizontalMapRepetitionEnabled(false)
    binding.mapView.setVerticalMapRepetitionEnabled(false)

    val mapView = binding.mapView
    val tileSystem = MapView.getTileSystem()
    val latitudeLowerBound = tileSystem.getMaxLatitude()
    val minTileSystem = MapView.getTileSystem()
    val latitudeUpperBound = minTileSystem.getMinLatitude()
    // Vertical scrolling is limited to the tile system's full latitude range. Its maximum is
    // passed as north, its minimum as south, with 0 extra pixels.
    mapView.setScrollableAreaLimitLatitude(latitudeLowerBound, latitudeUpperBound, 0)

    val controller = binding.mapView.getController()
    // This fixes the start centre. No zoom is set here, so the map keeps whatever zoom it already
    // has.
    val startGeoPoint = GeoPoint(35.6892, 51.3890)
    controller.setCenter(startGeoPoint)

}
