package app.route.save

import android.content.Context
import app.util.AppUtils
import app.util.MapConfigProvider
import me.unique.map.unique.screen.main.save_route.OffLineSaveRouteOsmFragment

/**
 * Loads map settings from the private "osmMap" preferences, then sets mapSetting to 12, so 12 is
 * the value after loading.
 */
class OfflineMapInitAction(
    private val fragment: OffLineSaveRouteOsmFragment
) : (Context) -> Unit {
    override fun invoke(parent: Context) {
        (AppUtils.getInstance() as MapConfigProvider).load(
            fragment.requireContext(),
            fragment.requireContext().getSharedPreferences("osmMap", Context.MODE_PRIVATE)
        )
        (AppUtils.getInstance() as MapConfigProvider).mapSetting = 12
    }
}
