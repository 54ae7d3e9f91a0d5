/*
 * Shows a non-user EnableGpsDialog whose event is a RequestRouteAction for the routes. It then
 * calls fragment.centerOnCurrentLocation right after show, without waiting for the dialog.
 */
package app.navigation2

import app.dialog.EnableGpsDialog
import me.unique.map.unique.data.model.WayRoutes
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment

class ShowRouteDialogAction(
    private val fragment: NavigationVtmFragment,
    val routes: WayRoutes,
) : () -> Unit {
    override fun invoke() {

        val dialog = EnableGpsDialog(
            fromUser = false,
            currentLocation = "",
            event = RequestRouteAction(fragment, routes)
        )
        dialog.show(fragment.childFragmentManager, "navVtmFragment")
        fragment.centerOnCurrentLocation()
    }
}
