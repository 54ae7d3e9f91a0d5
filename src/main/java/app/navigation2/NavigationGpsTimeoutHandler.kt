/*
 * Asks to enable location settings through the fragment's own context, then runs
 * CheckLocationAndObserveAction 3000 ms later whatever that request's outcome; the passed Context
 * is unused.
 */
package app.navigation2

import android.content.Context
import app.image.LocationSettingsChecker
import app.image.AppUtils.runDelayed
import me.unique.map.unique.screen.main.navigation.CheckLocationAndObserveAction
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment

class NavigationGpsTimeoutHandler(val fragment: NavigationVtmFragment) : (Context)->Unit {

    override fun invoke(context: Context) {
        LocationSettingsChecker.enableLocationSettings(fragment.requireContext(), 313, {}, 2)
        // The delay is scheduled straight after the request, not from its callback, which is
        // empty.
        runDelayed(3000, CheckLocationAndObserveAction(fragment))
    }
}
