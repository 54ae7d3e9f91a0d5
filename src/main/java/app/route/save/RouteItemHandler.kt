package app.route.save

import me.unique.map.unique.data.database.entity.RouteCategoriesEntity

class RouteItemHandler(
    private val receiver: Any
) : (RouteCategoriesEntity.RouteItem) -> Unit {
    /**
     * receiver must be a RouteCategoryAdapter or the cast throws ClassCastException.
     */
    override fun invoke(item: RouteCategoriesEntity.RouteItem) =
        (receiver as RouteCategoryAdapter).onSelect(item)
}
