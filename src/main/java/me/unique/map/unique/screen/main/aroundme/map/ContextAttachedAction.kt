/*
 * When invoked, this ignores its context argument. It asks the fragment's route service for the
 * current location, using the fragment's own context, and passes ReloadMapAction as the callback.
 */
package me.unique.map.unique.screen.main.aroundme.map

import android.content.Context

class ContextAttachedAction(private val fragment: AroundMeMapOsmFragment) : Function1<Context, Unit> {
    override fun invoke(context: Context) {
        AroundMeMapOsmFragment.getRouteService(fragment).requestCurrentLocation(fragment.requireContext(), ReloadMapAction(fragment))
    }
}
