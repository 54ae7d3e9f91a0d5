package me.unique.map.unique.screen.main.who_where.map

import android.app.Activity

/** The back button of the group map: back through the activity's dispatcher. */
internal class ActivityCleanupAction(private val fragment: ElviLixGroupMapFragment) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        activity.runOnUiThread { (activity as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed() }
    }
}
