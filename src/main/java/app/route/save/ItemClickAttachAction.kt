/*
 * Click callback that opens the route map dialog for one route item by handing a
 * ShowRouteMapAction to runWhenFragmentAttached.
 */
package app.route.save

import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.image.AppUtils.runWhenFragmentAttached
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.unique.map.unique.data.database.entity.RouteCategoriesEntity
import me.unique.map.unique.screen.main.save_route.ListRouteOsmFragment

internal class ItemClickAttachAction(
    private val fragment: ListRouteOsmFragment,
    private val routeItem: RouteCategoriesEntity.RouteItem
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        // Runs in the fragment's lifecycleScope, so it is cancelled with the fragment. The
        // coroutine starts on IO and switches straight to Main, where the dialog is shown.
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                runWhenFragmentAttached(fragment, ShowRouteMapAction(routeItem, fragment))
            }
        }
    }
}
