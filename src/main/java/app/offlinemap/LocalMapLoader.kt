/*
 * Loads a downloaded offline map into the fragment's VTM map view. It scans the app's external
 * offlineMap folder for a file whose name contains the fragment's mapName up to its first dot and
 * whose extension is neither empty nor contains zip. It opens the first such match as a
 * MapFileTileSource and sets it as the base map, with the OPENMAPTILES theme and building and
 * label layers. It then centers the map on the fragment's bounding box. If the folder, a match or
 * a readable file is missing, the map is left unchanged.
 */
package app.offlinemap

import android.content.Context
import android.util.Log
import app.binding.MapBindingBase
import org.oscim.core.MapPosition
import org.oscim.layers.tile.buildings.BuildingLayer
import org.oscim.layers.tile.vector.labeling.LabelLayer
import org.oscim.theme.internal.VtmThemes
import org.oscim.tiling.source.mapfile.MapFileTileSource
import org.oscim.utils.ThreadUtils
import me.unique.map.unique.screen.main.offline_map.OfflineMapVtmFragment

class LocalMapLoader(
    val fragment: OfflineMapVtmFragment,
) : Function1<Context, Unit> {
    override fun invoke(context: Context) {
        val dirPath = fragment.requireActivity().getExternalFilesDir("offlineMap")
        if (dirPath != null && dirPath.exists()) {
            val files = dirPath.listFiles()
            if (files != null) {
                val filesIndex = ArrayList<Int>()
                for ((index, f) in files.withIndex()) {
                    if (!f.isDirectory) {
                        val name = f.name.lowercase()
                        // mapName must be set and contain a dot, or the !! or substring throws.
                        // For example, mapName "city.map" gives the stem "city", so "city.map" is
                        // kept, "city.zip" is skipped by the zip check and "city" is skipped here
                        // because it has no dot.
                        if (name.contains(("."))) {
                            val parts = name.lowercase().contains(
                                fragment.mapName!!.substring(0, fragment.mapName!!.indexOf(".")).lowercase()
                            )
                            if (parts) {
                                // part is the text after the last dot, so a name that ends in a
                                // dot gives an empty part and is skipped.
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
                // This loop only logs names that contain the whole mapName, and it has no effect
                // on which file is picked.
                for (i in files) {
                    if (i.name.contains(fragment.mapName!!)) {
                        Log.i("offlineMapVtmFragment", "initiateMap: ${i.name}")
                    }
                }

                val mapFileSource: MapFileTileSource? = if (filesIndex.isNotEmpty()) try {
                    // Only the first matching index is used, and it follows the order of
                    // listFiles, which is not sorted.
                    val filesListPick = filesIndex.first()
                    val filesIndexPick = if (filesListPick in 0..files.lastIndex) files[filesListPick] else null
                    // A file that cannot be read leaves no source, and the map stays unchanged.
                    MapFileTileSource().takeIf { it.setMapFile(filesIndexPick?.absolutePath) }?.apply { setPreferredLanguage("en") }
                } catch (e: Exception) {
                    Log.e("offlineMapVtmFragment", "initiateMap: ${e.localizedMessage ?: ""}")
                    null
                } else null
                if (mapFileSource != null) {
                    val binding = fragment.binding as MapBindingBase
                    // setBaseMap returns the vector tile layer, which is the layer the building
                    // and label layers are built on.
                    val tileLayer = binding.map.map().setBaseMap(mapFileSource)
                    binding.map.map().setTheme(VtmThemes.OPENMAPTILES)
                    binding.map.map().layers().add(BuildingLayer(binding.map.map(), tileLayer))
                    binding.map.map().layers().add(LabelLayer(binding.map.map(), tileLayer))
                    fragment.boundingBox?.let {
                        val lon = it.minLatitude
                        // al is the sum of the min and max latitude, and zo is the sum of the min
                        // and max longitude. Halving each below gives the box center; for example,
                        // latitudes 35 and 36 give 35.5.
                        val al = lon + it.maxLatitude
                        val lon1 = it.minLongitude
                        val zo = lon1 + it.maxLongitude
                        val map = binding.map.map()
                        val viewport = map.viewport()
                        // The third argument is the scale: 2^10 = 1024, which is zoom level 10.
                        val position = MapPosition(al / 2, zo / 2, Math.pow(2.0, 10.0))
                        // This throws unless it runs on the main thread, so invoke must run there
                        // whenever a bounding box is set.
                        ThreadUtils.assertMainThread()
                        // Copies the position, then holds zoom, tilt, bearing, roll, x and y within the
                        // viewport's limits.
                        viewport.setMapPosition(position)
                        map.updateMap(true)
                    }
                    // From here on, zooming out stops at level 8.
                    binding.map.map()?.viewport()?.setMinZoomLevel(8)
                    binding.map.invalidate()
                }
            }
        }
    }
}
