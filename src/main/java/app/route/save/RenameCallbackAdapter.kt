/*
 * Passes a route item chosen for renaming straight to RouteCategoryAdapter's current onRename
 * callback.
 */
package app.route.save

import me.unique.map.unique.data.database.entity.RouteCategoriesEntity.RouteItem

class RenameCallbackAdapter(private val adapter: RouteCategoryAdapter) : (RouteItem) -> Unit {
    override fun invoke(p1: RouteItem) = adapter.onRename(p1)
}
