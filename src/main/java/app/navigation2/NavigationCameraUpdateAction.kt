/*
 * Calls startNavigation with whatever currentRoute the fragment holds when invoked; the body
 * matches the reset and sync actions.
 */
package app.navigation2

import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment

class NavigationCameraUpdateAction(val f: NavigationVtmFragment) : ()->Unit {

    override fun invoke() {
        f.startNavigation(f.currentRoute)
    }
}
