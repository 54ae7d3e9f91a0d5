/*
 * Applies a freshly loaded category list to the list screen: the progress bar is always hidden,
 * and the empty text appears for an empty list.
 */
package app.route.save

import android.view.View
import app.binding.ProgressRecyclerBaseBinding
import me.unique.map.unique.data.database.entity.RouteCategoriesEntity
import me.unique.map.unique.screen.main.save_route.ListRouteOsmFragment

class RouteListUpdater(
    private val binding: ProgressRecyclerBaseBinding,
    private val fragment: ListRouteOsmFragment
) : (List<RouteCategoriesEntity>) -> Unit {
    override fun invoke(routes: List<RouteCategoriesEntity>) {
        binding.progressBar.visibility = View.GONE
        // On an empty list, the fragment's list and the adapter keep whatever they held before.
        if (routes.isEmpty()) binding.tvEmpty.visibility = View.VISIBLE
        else {
            binding.tvEmpty.visibility = View.GONE
            // The fragment's list is refilled in place, and a copy of it is submitted
            // to the differ.
            fragment.routeCategories.clear()
            fragment.routeCategories.addAll(routes)
            // AsyncListDiffer skips a submission that is the same list instance it already holds,
            // so the copy makes each update get diffed.
            fragment.routeAdapter.differ.submitList(fragment.routeCategories.toList())
        }
    }
}
