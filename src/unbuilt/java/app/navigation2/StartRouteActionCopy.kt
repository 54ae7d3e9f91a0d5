/*
 * Holds a fragment and a WayRoutes value and, when invoked, starts navigation on that route
 * through NavigationVtmFragment.startNavigation, the same call StartRouteAction makes.
 */
package app.navigation2

import me.unique.map.unique.data.model.WayRoutes
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment
import kotlin.jvm.internal.Lambda

class StartRouteActionCopy(
    private val fragment: NavigationVtmFragment,
    private val routes: WayRoutes
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        NavigationVtmFragment.startNavigation(fragment, routes)
    }
}
