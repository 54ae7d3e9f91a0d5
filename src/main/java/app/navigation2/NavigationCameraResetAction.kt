/*
 * When invoked, restarts navigation on the fragment's currentRoute, which is read at call time.
 */
package app.navigation2

import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment

class NavigationCameraResetAction(val f: NavigationVtmFragment) : ()->Unit {
    override fun invoke() {
        f.startNavigation(f.currentRoute)
    }
}
