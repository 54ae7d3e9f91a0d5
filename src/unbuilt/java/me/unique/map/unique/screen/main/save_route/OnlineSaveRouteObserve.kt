/*
 * Asks the location tracker to check that location is enabled for fragment.o0(), with
 * OnlineSaveRouteRetry as the follow-up callback.
 */
package me.unique.map.unique.screen.main.save_route

class OnlineSaveRouteObserve(val fragment: OnlineSaveRouteOsmFragment) : () -> Unit {
    override fun invoke() {
        fragment.locationTracker.checkLocationEnabled(fragment.o0(), OnlineSaveRouteRetry(fragment))

    }
}
