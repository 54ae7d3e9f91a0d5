/*
 * Hides the progress bar when a route list arrives and ignores the list, whether it is empty or
 * holds nulls.
 */
package app.route.save

import android.view.View
import app.binding.ProgressRecyclerBaseBinding
import me.unique.map.unique.data.database.entity.RouteCategoriesEntity

class HideProgressAction(
    private val binding: ProgressRecyclerBaseBinding
) : (List<RouteCategoriesEntity.RouteItem?>) -> Unit {
    override fun invoke(it: List<RouteCategoriesEntity.RouteItem?>) {
        binding.progressBar.visibility = View.GONE
    }
}
