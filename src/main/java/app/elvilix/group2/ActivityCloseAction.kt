/*
 * Back-press callback that ignores the Activity it is given and sends a back press through the
 * fragment's activity dispatcher.
 */
package app.elvilix.group2

import android.app.Activity
import me.unique.map.unique.screen.main.who_where.map.group_detail.ElviLixGroupDetailFragment

class ActivityCloseAction(private val f: ElviLixGroupDetailFragment) : Function1<Activity, Unit> {
    override fun invoke(it: Activity) {
        f.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
