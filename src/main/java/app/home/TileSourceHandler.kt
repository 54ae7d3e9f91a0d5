/*
 * Saves a non-null raster tile source to the home fragment's data store under rasterTileSource,
 * but only while the fragment is attached; a null source does nothing.
 */
package app.home

import app.image.DataStoreKeys
import app.image.checkIfFragmentAttached
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.unique.map.unique.data.model.RasterTileSource
import me.unique.map.unique.screen.main.home.HomeFragment

class TileSourceHandler(private val fragment: HomeFragment): (RasterTileSource?) -> Unit {
    override fun invoke(source: RasterTileSource?) {
        source?.let { source ->
            fragment.checkIfFragmentAttached {
                // The context is read here, while the fragment is attached; the write runs
                // on Main.
                val context = fragment.requireContext()
                // GlobalScope lets the write finish even if the fragment is destroyed first, which
                // is why the context was read beforehand rather than inside the coroutine.
                GlobalScope.launch(Dispatchers.Main) {
                    fragment.viewModel.setStringDataStore(context, DataStoreKeys.rasterTileSource,source.source)

                }

            }

        }
    }

}
