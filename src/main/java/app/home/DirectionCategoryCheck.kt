/*
 * Syncs one trail category from the server with the local route-category table. The DAO first
 * reports whether a row for the id exists. Then, on the main thread, route items are built from
 * the category's trails. An existing row is deleted when status is 0 and updated otherwise; a new
 * row is inserted only when none exists and status is 1. Rx work runs on the io scheduler, and its
 * subscriptions are kept in the view model's disposables.
 */
package app.home

import navmodel.HomeVM

import app.image.AppUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.unique.map.unique.data.database.entity.RouteCategoriesEntity
import me.unique.map.unique.data.database.entity.RouteCategoriesEntity.RouteItem
import me.unique.map.unique.data.model.TrailCategories

suspend fun checkDirectionCategory(
    homeVm: HomeVM,
    id: Int,
    directionCategory: TrailCategories
) {
    // True means a row for this id is already stored, which leads to the delete or update branch;
    // false leads to the insert branch.
    val needInsert = homeVm.directionCategoryDao.hasRoute(id)
    withContext(Dispatchers.Main) {
        AppUtils.runWithExceptionLogging("homeVm") {
            val routeCategoriesItem = mutableListOf<RouteItem>()
            // Copies each trail's fields into a RouteItem; a category without trails yields an
            // empty list.
            directionCategory.trails.map { trail ->
                routeCategoriesItem.add(
                    RouteItem(
                        routeId = trail.id,
                        routeCategoryId = trail.trailCategoryId,
                        name = trail.name,
                        duration = trail.duration,
                        network_status = trail.network_status,
                        createdAt = trail.createdAt,
                        updatedAt = trail.updatedAt
                    )
                )
            }
            if (needInsert) {
                // With no trails, a stored category is left as it is, even if its status has
                // become 0.
                if (routeCategoriesItem.isNotEmpty()) {
                    // check if this category still active or not.
                    if (directionCategory.status == 0) {
                        homeVm.disposables.add(
                            homeVm.directionCategoryDao.delete(id)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(DeleteCategoryConsumer(id))
                        )
                    } else {
                        // Only status, trails and idCategory of this entity reach updateRoutes, so
                        // a changed title is not written.
                        val item = RouteCategoriesEntity(
                            0,
                            idCategory = id,
                            title = directionCategory.title,
                            status = directionCategory.status,
                            trails = routeCategoriesItem
                        )
                        homeVm.disposables.add(
                            homeVm.directionCategoryDao.updateRoutes(
                                item.status, item.trails, item.idCategory
                            )
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(RouteUpdateConsumer(item))
                        )
                    }
                }
            } else {
                // insert current direction category in the database if status = 1.
                if (directionCategory.status == 1) {
                    // Unlike the update branch, this insert runs even when the trail list is
                    // empty.
                    homeVm.insertDirectionCategory(
                        RouteCategoriesEntity(
                            0,
                            idCategory = id,
                            title = directionCategory.title,
                            status = directionCategory.status,
                            trails = routeCategoriesItem
                        )
                    )
                }
            }
        }
    }
}
