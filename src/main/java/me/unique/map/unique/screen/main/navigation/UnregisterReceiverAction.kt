/*
 * Removes the fragment's foregroundOnlyBroadcastReceiver from the given context's
 * LocalBroadcastManager, so it stops receiving local broadcasts.
 */
package me.unique.map.unique.screen.main.navigation

import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class UnregisterReceiverAction(
    private val fragment: NavigationVtmFragment,
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        LocalBroadcastManager.getInstance(context)
            .unregisterReceiver(fragment.foregroundOnlyBroadcastReceiver)

    }
}
