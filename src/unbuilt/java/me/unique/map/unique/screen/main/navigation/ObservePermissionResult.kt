/*
 * Subscribes to mapViewModel.observeRoute. On success it recenters via StartLocationUpdates; on
 * error it starts the delayed settings check through CheckPermissionWhenAttached.
 */
package me.unique.map.unique.screen.main.navigation

internal class ObservePermissionResult(
    private val fragment: NavigationVtmFragment,
) : () -> Unit {
    override fun invoke(): Unit =
        with(fragment) {
            mapViewModel.observeRoute(
                onSuccess = StartLocationUpdates(fragment),
                onError = CheckPermissionWhenAttached(fragment),
            )
        }
}
