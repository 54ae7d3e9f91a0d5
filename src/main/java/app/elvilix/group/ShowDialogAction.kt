/*
 * Opens the fragment's permissionManager dialog with NoOpAction as callback. It takes the
 * fragment's context and ignores the argument.
 */
package app.elvilix.group

import android.content.Context
import me.unique.map.unique.screen.main.who_where.map.ElviLixGroupMapFragment

internal class ShowDialogAction(
    private val fragment: ElviLixGroupMapFragment
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        fragment.permissionManager.showPermissionDialog(
            fragment.requireContext(),
            NoOpAction
        )
    }
}
