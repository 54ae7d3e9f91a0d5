package app.navigation2

import me.unique.map.unique.data.model.WayRoutes
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment
import kotlin.jvm.internal.Lambda

class RoutesResultHandler(
    fragment: NavigationVtmFragment
) : Lambda<Unit>(1), (Any?) -> Unit {

    private val callback = fragment

    /**
     * Clearing currentRoute first means that if the cast fails or the list is empty, no stale route stays
     * behind. Only the first route is kept.
     */
    override fun invoke(result: Any?) {
        val list = result as List<*>
        callback.currentRoute = null
        val route = (list.firstOrNull() ?: return) as WayRoutes
        callback.currentRoute = route
    }
}
