/*
 * Subscribes to mapViewModel.observeRoute with StopNavigationAction as the success handler and
 * BindServiceAction as the error handler.
 */
package me.unique.map.unique.screen.main.navigation

internal class ObserveRouteResult(
    private val fragment: NavigationVtmFragment,
) : () -> Unit {
    override fun invoke(): Unit =
        with(fragment) {
            mapViewModel.observeRoute(
                onSuccess = StopNavigationAction(fragment),
                onError = BindServiceAction(fragment),
            )
        }
}
