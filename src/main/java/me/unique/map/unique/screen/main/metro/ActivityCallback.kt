/*
 * Callback that ignores its Activity argument and triggers back navigation on the metro fragment's
 * activity.
 */
package me.unique.map.unique.screen.main.metro

import android.app.Activity

class ActivityCallback(private val fragment: MetroFragment) : (Activity) -> Unit {
    override fun invoke(p1: Activity) {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
