/*
 * Shows an EnableGpsDialog in the fragment's child fragment manager under the tag navVtmFragment,
 * passing a PermissionRequestAction for the same fragment as the dialog's third argument.
 */
package app.navigation2

import app.dialog.EnableGpsDialog
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment
import kotlin.jvm.internal.Lambda

class ShowNavVtmDialog(
    private val fragment: NavigationVtmFragment
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        EnableGpsDialog(
            false, "",
            PermissionRequestAction(fragment)
        ).show(
            fragment.childFragmentManager,
            "navVtmFragment"
        )
    }
}
