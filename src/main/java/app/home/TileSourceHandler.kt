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
        // A null source leaves the stored value unchanged.
        source?.let { source ->
            fragment.checkIfFragmentAttached {
                // Runs on Main because requireContext must be called while the fragment is
                // attached.
                GlobalScope.launch(Dispatchers.Main) {
                    fragment.viewModel.setStringDataStore(fragment.requireContext(), DataStoreKeys.rasterTileSource,source.source)

                }

            }

        }
    }

}
