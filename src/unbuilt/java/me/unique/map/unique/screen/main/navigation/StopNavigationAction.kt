/*
 * On invoke, only recentres the fragment's map on the current location.
 */
package me.unique.map.unique.screen.main.navigation

class StopNavigationAction(private val fragment: NavigationVtmFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.centerOnCurrentLocation()
    }
}
