/*
 * Only calls centerOnCurrentLocation; CheckLocationPermissionForRetry hands it to observe once a
 * last location exists.
 */
package me.unique.map.unique.screen.main.navigation

internal class RestartLocationUpdates(
    private val fragment: NavigationVtmFragment,
) : () -> Unit {
    override fun invoke(): Unit =
        with(fragment) {
            centerOnCurrentLocation()
        }
}
