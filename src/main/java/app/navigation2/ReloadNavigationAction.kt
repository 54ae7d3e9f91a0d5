/*
 * Zero-argument action that passes a NavigationGpsTimeoutHandler for the fragment to
 * checkIfFragmentAttached; it is the second callback that PermissionRequestAction gives to
 * checkGpsEnabled.
 */
package app.navigation2

import app.image.checkIfFragmentAttached
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment
import kotlin.jvm.internal.Lambda

class ReloadNavigationAction(
    private val fragment: NavigationVtmFragment
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        fragment.checkIfFragmentAttached(
            NavigationGpsTimeoutHandler(fragment)
        )
    }
}
