/*
 * Function object that centres the given offline fragment on current location.
 */
package me.unique.map.unique.screen.main.save_route

class OffLineSaveRouteAction(private val fragment: OffLineSaveRouteOsmFragment) : () -> Unit {
    override fun invoke() {
        fragment.centerOnCurrentLocation()
    }
}
