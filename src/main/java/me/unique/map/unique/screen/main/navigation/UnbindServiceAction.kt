/*
 * Unbinds the activity from the fragment's serviceConnection, which must currently be bound
 * through it.
 */
package me.unique.map.unique.screen.main.navigation

import android.app.Activity

class UnbindServiceAction(private val fragment: NavigationVtmFragment) :
    (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        activity.unbindService(fragment.serviceConnection)

    }
}
