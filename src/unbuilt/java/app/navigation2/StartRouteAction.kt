/*
 * Zero-argument action that holds a fragment and a WayRoutes value and, when invoked, passes both
 * to NavigationVtmFragment.startNavigation.
 */
package app.navigation2

import me.unique.map.unique.data.model.WayRoutes
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment
import kotlin.jvm.internal.Lambda

class StartRouteAction(
    private val fragment: NavigationVtmFragment,
    private val routes: WayRoutes
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        NavigationVtmFragment.startNavigation(fragment, routes)
    }
}
