package app.offlinemap

import android.content.Context
import android.util.Log
import app.binding.MapBindingBase
import app.coroutine.context.ThreadChecks
import mapcore.LatLngPair
import maperrors.MapFileException
import me.unique.map.unique.screen.main.offline_map.OfflineMapVtmFragment
import me.unique.map.unique.shared.mvt.VtmThemes
import tilesource.MapFileSource

class LocalMapLoader(
    val fragment: OfflineMapVtmFragment,
) : Function1<Context, Unit> {
    /**
     * Loads the first file in offlineMap whose name contains mapName's base and has a non-zip
     * extension, then centres on boundingBox.
     */
    override fun invoke(context: Context) {
        val dirPath = fragment.requireActivity().getExternalFilesDir("offlineMap")
        if (dirPath != null && dirPath.exists()) {
            val files = dirPath.listFiles()
            if (files != null) {
                val filesIndex = ArrayList<Int>()
                for ((index, f) in files.withIndex()) {
                    if (!f.isDirectory) {
                        val name = f.name.lowercase()
                        if (name.contains(("."))) {
                            val parts = name.lowercase().contains(
                                fragment.mapName!!.substring(0, fragment.mapName!!.indexOf(".")).lowercase()
                            )
                            if (parts) {
                                // The text after the last dot. "a.map.zip" gives "zip" and is
                                // skipped, and "a." gives "" and is also skipped.
                                val part = name.substring(name.lastIndexOf(".") + 1)
                                if (part != "" && !part.contains("zip")) {
                                    try {
                                        filesIndex.add(index)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                    }
                }
                // Logging only. This uses the full, case-sensitive mapName.
                for (i in files) {
                    if (i.name.contains(fragment.mapName!!)) {
                        Log.i("offlineMapVtmFragment", "initiateMap: ${i.name}")
                    }
                }

                val mapFileSource: MapFileSource? = if (filesIndex.isNotEmpty()) try {
                    // Only the first match is used. The order of listFiles is not guaranteed.
                    val filesListPick = filesIndex.first()
                    val filesIndexPick = if (filesListPick in 0..files.lastIndex) files[filesListPick] else null
                    // A MapFileException leaves no source, and the map stays unchanged.
                    MapFileSource(filesIndexPick?.absolutePath, "en")
                } catch (e: MapFileException) {
                    Log.e("offlineMapVtmFragment", "initiateMap: ${e.localizedMessage ?: ""}")
                    null
                } else null
                if (mapFileSource != null) {
                    val binding = fragment.binding as MapBindingBase
                    // Both layers share the tile layer returned here. The labels layer is added
                    // after the tiles layer.
                    val tileLayer = binding.mapView.map.setTileSource(mapFileSource)
                    binding.mapView.map.setTheme(VtmThemes.OPENMAPTILES)
                    binding.mapView.map.layers.add(tilelayers.TileLayer(binding.mapView.map, tileLayer))
                    binding.mapView.map.layers.add(labellayers.LabelLayer(binding.mapView.map, tileLayer))
                    fragment.boundingBox?.let {
                        // al is minLatitude + maxLatitude and zo the longitude sum, so halving
                        // each gives the box centre. Latitudes 35.5 and 35.9 give 35.7.
                        val lon = it.minLatitude
                        val al = lon + it.maxLatitude
                        val lon1 = it.minLongitude
                        val zo = lon1 + it.maxLongitude
                        val map = binding.mapView.map
                        val viewport = map.viewport
                        // The third value is 2^10 = 1024.
                        val position = LatLngPair(al / 2, zo / 2, Math.pow(2.0, 10.0))
                        // Checked before the viewport position is changed.
                        ThreadChecks.checkThread()
                        viewport.position.copyFrom(position)
                        // keep the new position within the viewport's limits
                        val current = viewport.position
                        // Zoom is held within the viewport's current min and max.
                        val zoom = current.zoom
                        if (zoom > viewport.maxZoom) {
                            current.zoom = viewport.maxZoom
                        } else if (zoom < viewport.minZoom) {
                            current.zoom = viewport.minZoom
                        }
                        val tilt = current.tilt
                        // Tilt is held within 0 to 65.
                        if (tilt > 65.0f) {
                            current.tilt = 65.0f
                        } else if (tilt < 0.0f) {
                            current.tilt = 0.0f
                        }
                        val bearing = current.bearing
                        // Bearing and roll are clamped, not wrapped: 190 becomes 180, not -170.
                        if (bearing > 180.0f) {
                            current.bearing = 180.0f
                        } else if (bearing < -180.0f) {
                            current.bearing = -180.0f
                        }
                        val roll = current.roll
                        if (roll > 180.0f) {
                            current.roll = 180.0f
                        } else if (roll < -180.0f) {
                            current.roll = -180.0f
                        }
                        val x = current.x
                        // x and y are held within 0 to 1.
                        if (x > 1.0) {
                            current.x = 1.0
                        } else if (x < 0.0) {
                            current.x = 0.0
                        }
                        val y = current.y
                        if (y > 1.0) {
                            current.y = 1.0
                        } else if (y < 0.0) {
                            current.y = 0.0
                        }
                        // Applies the clamped position, then forces a redraw.
                        viewport.refresh()
                        map.updateMap(true)
                    }
                    // Runs after the clamp above, so that clamp used the earlier minimum zoom.
                    // This also runs when boundingBox is null.
                    binding.mapView.map?.viewport?.setMinZoomLevel(8)
                    binding.mapView.invalidate()
                }
            }
        }
    }
}
