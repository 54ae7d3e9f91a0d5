package me.unique.map.unique.screen.main.aroundme.home

import android.app.Activity

/**
 * The back icon of the around-me home search bar: runs once an activity is attached and hands the
 * press to the activity's back dispatcher.
 */
class ActivityAttachedCallback(private val fragment: AroundMeHomeFragment) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
