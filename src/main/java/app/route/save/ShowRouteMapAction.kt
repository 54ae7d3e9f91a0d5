/*
 * Shows a ShowRouteMapDialog for one route item on the fragment's parent fragment manager, tagged
 * ShowRouteMapBottomSheet; ItemClickAttachAction passes it to runWhenFragmentAttached.
 */
package app.route.save

import me.unique.map.unique.data.database.entity.RouteCategoriesEntity
import me.unique.map.unique.screen.main.save_route.ListRouteOsmFragment
import me.unique.map.unique.screen.main.save_route.ShowRouteMapDialog

class ShowRouteMapAction(
    private val routeItem: RouteCategoriesEntity.RouteItem,
    private val fragment: ListRouteOsmFragment
) : () -> Unit {
    override fun invoke() {
        ShowRouteMapDialog(routeItem).show(
            fragment.parentFragmentManager,
            "ShowRouteMapBottomSheet",
        )
    }
}
