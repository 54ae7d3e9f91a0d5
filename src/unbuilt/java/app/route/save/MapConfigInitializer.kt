/*
 * Loads osmdroid's global Configuration from the fragment's private shared preferences named
 * osmMap, then sets field i on the default provider. Because Configuration is a process-wide
 * singleton, every MapView is affected.
 */
package app.route.save

import android.content.Context
import me.unique.map.unique.screen.main.save_route.OnlineSaveRouteOsmFragment
import org.osmdroid.config.Configuration
import org.osmdroid.config.DefaultConfigurationProvider

class MapConfigInitializer (private val fragment: OnlineSaveRouteOsmFragment) : (Context) -> Unit {
    override fun invoke(p1: Context) {
        Configuration.getInstance().load(
            fragment.o0(),
            fragment.o0().getSharedPreferences("osmMap", Context.MODE_PRIVATE)
        )

        (Configuration.getInstance() as DefaultConfigurationProvider).i = 12
    }
}
