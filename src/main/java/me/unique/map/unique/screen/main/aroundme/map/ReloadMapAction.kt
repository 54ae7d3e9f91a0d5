/*
 * This is the callback for ContextAttachedAction's location request, and it calls the fragment's
 * centerOnCurrentLocation.
 */
package me.unique.map.unique.screen.main.aroundme.map

class ReloadMapAction(private val fragment: AroundMeMapOsmFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.centerOnCurrentLocation()
    }
}
