/*
 * Triggers a back press on the given fragment's activity, not on the activity argument.
 */
package me.unique.map.unique.screen.main.way_chat.contact_message

import android.app.Activity

class OnBackPressedAction(val weakFragment: ContactsMessageFragment) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        weakFragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
