/*
 * Lets the screen turn off again by clearing the keep-screen-on flag on the given activity's
 * window.
 */
package app.route.save

import android.app.Activity
import android.view.WindowManager

object ClearKeepScreenOnAction : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
