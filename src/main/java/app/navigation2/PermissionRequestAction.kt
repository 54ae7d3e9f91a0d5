/*
 * Zero-argument action that asks the fragment's map view model to check whether GPS is enabled,
 * handing it a camera-sync action and a reload action as the two callbacks.
 */
package app.navigation2

import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment
import kotlin.jvm.internal.Lambda

class PermissionRequestAction(
    private val fragment: NavigationVtmFragment
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        fragment.mapViewModel
            .checkGpsEnabled(
                NavigationCameraSyncAction(fragment),
                ReloadNavigationAction(fragment)
            )
    }
}
