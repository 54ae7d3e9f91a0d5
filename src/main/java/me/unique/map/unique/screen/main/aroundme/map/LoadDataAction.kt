/*
 * Calls the fragment's centerOnCurrentLocation. LocationFetchAction2 uses it as the callback for
 * its location request.
 */
package me.unique.map.unique.screen.main.aroundme.map

class LoadDataAction(private val fragment: AroundMeMapOsmFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.centerOnCurrentLocation()
    }
}
