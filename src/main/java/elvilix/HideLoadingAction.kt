/*
 * An Activity callback that hides the main activity overlay through the fragment; the activity
 * argument is not used.
 */
package elvilix

import android.app.Activity
import me.unique.map.unique.screen.main.who_where.ElviLixListFragment

class HideLoadingAction(private val fragment: ElviLixListFragment) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        fragment.hideMainActivityOverlay()
    }
}
