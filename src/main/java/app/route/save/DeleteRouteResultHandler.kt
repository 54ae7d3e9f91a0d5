/*
 * Handles the result of a route deletion. On success, it removes the route from every category
 * that holds it and reports each shortened trail list to the view model. On failure, it only hides
 * the progress bar, and each branch shows its own toast.
 */
package app.route.save

import android.content.Context
import android.util.Log
import android.view.View
import app.binding.ProgressRecyclerBaseBinding
import app.image.showToast
import me.unique.map.unique.data.model.ResultDeleteRoute
import me.unique.map.unique.screen.main.save_route.ListRouteOsmFragment

class DeleteRouteResultHandler(
    private val result: ResultDeleteRoute,
    private val fragment: ListRouteOsmFragment,
    private val binding: ProgressRecyclerBaseBinding
) : (Context) -> Unit {
    override fun invoke(p1: Context) {
        if (result.result) {
            val routeId = result.routeId
            fragment.routeCategories
                .map { routeCategory ->
                    val trail = routeCategory.trails.firstOrNull { it.routeId == routeId }
                    Log.i("listRoute", "routeCategories deleteRouteLocal: $trail")
                    if (trail != null) {
                        // List subtraction drops only the first equal item and gives a new list,
                        // which is assigned back to the same category object.
                        routeCategory.trails = routeCategory.trails - trail
                        fragment.viewModel.deleteRoute(routeCategory.trails, routeCategory.idCategory)
                    }
                }

            fragment.routeAdapter.apply {
                differ.submitList(fragment.routeCategories)
                // The categories were changed in place, so the differ compares the same objects
                // and finds no changes; this call forces every row to rebind.
                notifyDataSetChanged()
            }

            showToast(fragment, "مسیر با موفقیت حذف شد")
        } else {
            binding.progressBar.visibility = View.GONE
            showToast(fragment, "مشکلی پیش آمده..")
        }
    }
}
