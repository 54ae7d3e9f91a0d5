/*
 * Calls the fragment class's animateToCurrentLocation, which is the same effect as
 * OnlineSaveRouteRetry.
 */
package me.unique.map.unique.screen.main.save_route

class OnlineSaveRouteReload(val fragment: OnlineSaveRouteOsmFragment) : () -> Unit {
    override fun invoke() {
        OnlineSaveRouteOsmFragment.animateToCurrentLocation(fragment)

    }
}
