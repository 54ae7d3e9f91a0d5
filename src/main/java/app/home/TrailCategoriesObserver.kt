/*
 * Observes downloaded trail categories and stores them locally; a null list only hides the
 * overlay. When the view model already counts stored categories, each one is reconciled on its own
 * IO coroutine through checkDirectionCategory. Otherwise every category with at least one trail is
 * inserted directly. On both paths, each trail's points are written by a callback that runs only
 * while the fragment is attached.
 */
package app.home

import app.image.checkIfFragmentAttached
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.unique.map.unique.data.database.entity.RouteCategoriesEntity
import me.unique.map.unique.data.database.entity.RouteCategoriesEntity.RouteItem
import me.unique.map.unique.data.model.TrailCategories
import me.unique.map.unique.screen.main.home.HomeFragment

class TrailCategoriesObserver(private val fragment: HomeFragment) : (List<TrailCategories>?) -> Unit {

    override fun invoke(directionCategories: List<TrailCategories>?) {
        fragment.hideMainActivityOverlay()
        if (directionCategories == null) return
        if (fragment.viewModel.directionCategoryCount > 0) {
            directionCategories.map { directionCategory ->
                val homeVm = fragment.viewModel
                // Each category gets a scope with a fresh job and the view model's exception
                // handler; checkDirectionCategory switches to the main thread itself.
                CoroutineScope(Dispatchers.IO + homeVm.coroutineExceptionHandler).launch {
                    checkDirectionCategory(homeVm, directionCategory.id, directionCategory)
                }
                // Point writing is queued at once and does not wait for the database check above.
                directionCategory.trails.map { trail ->
                    fragment.checkIfFragmentAttached(TrailPointsToast(fragment, trail))
                }
            }
        } else {
            val directionCategoryList = directionCategories
            // On this first-time path there is no status check, so status 0 categories are
            // inserted too, unlike in checkDirectionCategory.
            for (i in directionCategoryList.indices) {
                val routeCategoriesItem = mutableListOf<RouteItem>()
                val routes = directionCategoryList[i]
                for (j in routes.trails.indices) {
                    val trail = routes.trails[j]
                    val route = RouteItem(
                        routeId = trail.id,
                        routeCategoryId = trail.trailCategoryId,
                        name = trail.name,
                        duration = trail.duration,
                        network_status = trail.network_status,
                        createdAt = trail.createdAt,
                        updatedAt = trail.updatedAt
                    )
                    fragment.checkIfFragmentAttached(TrailPointsToastCopy(fragment, trail))
                    routeCategoriesItem.add(route)
                }
                // Categories without trails are skipped.
                if (routeCategoriesItem.isNotEmpty()) {
                    fragment.viewModel.insertDirectionCategory(
                        RouteCategoriesEntity(
                            0,
                            idCategory = routes.id,
                            title = routes.title,
                            status = routes.status,
                            trails = routeCategoriesItem
                        )
                    )
                }
            }
        }
    }

}
