/*
 * Passes a DrawRoutesAction for the given routes to fragment.runOnceAttached rather than drawing
 * right away.
 */
package app.navigation2

import me.unique.map.unique.data.model.WayRoutes
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment

class DrawRoutesTrigger(
    private val fragment: NavigationVtmFragment,
    private val routes: List<WayRoutes>
) : () -> Unit {
    override fun invoke() {
        fragment.runOnceAttached(DrawRoutesAction(fragment, routes))
    }
}
