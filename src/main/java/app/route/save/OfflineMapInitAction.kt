package app.route.save

import android.content.Context
import org.osmdroid.config.Configuration
import me.unique.map.unique.screen.main.save_route.OffLineSaveRouteOsmFragment

/**
 * Loads map settings from the private "osmMap" preferences, then sets the tile cache count (mapSetting) to 12, so 12 is
 * the value after loading.
 */
class OfflineMapInitAction(
    private val fragment: OffLineSaveRouteOsmFragment
) : (Context) -> Unit {
    override fun invoke(parent: Context) {
        Configuration.getInstance().load(
            fragment.requireContext(),
            fragment.requireContext().getSharedPreferences("osmMap", Context.MODE_PRIVATE)
        )
        Configuration.getInstance().cacheMapTileCount = 12
    }
}
