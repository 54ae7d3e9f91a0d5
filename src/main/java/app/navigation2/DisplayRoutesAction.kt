/*
 * Starts navigation on the given fragment with the given routes each time this function object is
 * invoked.
 */
package app.navigation2

import me.unique.map.unique.data.model.WayRoutes
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment

internal class DisplayRoutesAction(
    private val fragment: NavigationVtmFragment,
    private val routes: WayRoutes
) : () -> Unit {
    override fun invoke() {
        fragment.startNavigation(routes)
    }
}
