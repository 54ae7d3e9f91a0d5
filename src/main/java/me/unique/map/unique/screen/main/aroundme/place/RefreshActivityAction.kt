/*
 * Callback that ignores the activity it is given and triggers a back press through the host
 * activity's dispatcher.
 */
package me.unique.map.unique.screen.main.aroundme.place

import android.app.Activity

internal class RefreshActivityAction(private val fragment: AroundMePlaceFragment) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
