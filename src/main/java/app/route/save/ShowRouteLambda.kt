package app.route.save

import android.content.Context
import me.unique.map.unique.data.database.entity.RouteCategoriesEntity
import me.unique.map.unique.screen.main.save_route.ListRouteOsmFragment

/**
 * The list's "show route" callback: opens the route sheet for the item, like a tap on the row.
 */
class ShowRouteLambda(
    private val fragment: ListRouteOsmFragment,
    private val routeItem: RouteCategoriesEntity.RouteItem
) : (Context) -> Unit {
    override fun invoke(context: Context) = ShowRouteMapAction(routeItem, fragment).invoke()
}
