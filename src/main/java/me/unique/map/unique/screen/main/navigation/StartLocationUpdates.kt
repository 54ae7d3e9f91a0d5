/*
 * Only calls centerOnCurrentLocation on the fragment; ObservePermissionResult uses it as its
 * success handler.
 */
package me.unique.map.unique.screen.main.navigation

internal class StartLocationUpdates(
    private val fragment: NavigationVtmFragment,
) : () -> Unit {
    override fun invoke(): Unit =
        with(fragment) {
            centerOnCurrentLocation()
        }
}
