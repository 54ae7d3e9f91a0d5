/*
 * Handles the login prompt's result. Only a true result hides the overlay, through
 * withFragmentActivity and HideLoadingAction; false leaves the screen as it is.
 */
package elvilix

import app.image.withFragmentActivity
import me.unique.map.unique.screen.main.who_where.ElviLixListFragment

class PermissionResultHandler(private val fragment: ElviLixListFragment) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            fragment.withFragmentActivity(HideLoadingAction(fragment))
        }
    }
}
