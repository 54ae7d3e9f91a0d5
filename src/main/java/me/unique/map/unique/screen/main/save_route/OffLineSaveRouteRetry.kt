/*
 * Retry callback that recenters the offline fragment through centerOnCurrentLocation.
 */
package me.unique.map.unique.screen.main.save_route

class OffLineSaveRouteRetry(val fragment: OffLineSaveRouteOsmFragment) : () -> Unit {
    override fun invoke() {
        fragment.centerOnCurrentLocation()
    }
}
