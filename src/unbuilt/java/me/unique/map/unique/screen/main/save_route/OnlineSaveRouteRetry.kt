/*
 * Follow-up callback from OnlineSaveRouteObserve that calls animateToCurrentLocation on the
 * fragment.
 */
package me.unique.map.unique.screen.main.save_route

class OnlineSaveRouteRetry(val fragment: OnlineSaveRouteOsmFragment) : () -> Unit {
    override fun invoke() {
        OnlineSaveRouteOsmFragment.animateToCurrentLocation(fragment)
    }
}
