/*
 * Reacts to one route item on the saved-routes list: a non-null item joins the trails of category
 * 1 and the enlarged list goes to the view model's deleteRoute with 1. A null item hides the
 * progress bar and passes a toast action to checkIfFragmentAttached.
 */
package app.route.save

import android.view.View
import app.binding.ProgressRecyclerBaseBinding
import app.image.checkIfFragmentAttached
import me.unique.map.unique.data.database.entity.RouteCategoriesEntity
import me.unique.map.unique.screen.main.save_route.ListRouteOsmFragment

class AddRouteItemAction(
    private val fragment: ListRouteOsmFragment,
    private val binding: ProgressRecyclerBaseBinding
) : (RouteCategoriesEntity.RouteItem?) -> Unit {
    override fun invoke(it: RouteCategoriesEntity.RouteItem?) {
        if (it != null) {
            // When no category has idCategory 1, nothing is appended and deleteRoute is not
            // called.
            fragment.routeCategories.firstOrNull { routeCategories ->
                routeCategories.idCategory == 1
            }?.also { category -> category.trails = category.trails + it }?.trails?.also { trails ->
                fragment.viewModel.deleteRoute(trails, 1)
            }
        } else {
            binding.progressBar.visibility = View.GONE
            fragment.checkIfFragmentAttached(ShowLoadingToast(fragment))
        }
    }
}
