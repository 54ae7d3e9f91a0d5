/*
 * Registers the fragment's foregroundOnlyBroadcastReceiver with LocalBroadcastManager, so it hears
 * only in-process broadcasts.
 */
package me.unique.map.unique.screen.main.navigation

import android.content.Context
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

internal class RegisterForegroundReceiver(
    private val fragment: NavigationVtmFragment,
) : (Context) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") context: Context) {
        with(fragment) {
            // Only intents whose action equals this exact string reach the receiver. The passed
            // context is ignored, and requireContext() throws if the fragment is detached.
            LocalBroadcastManager
                .getInstance(requireContext())
                .registerReceiver(
                    foregroundOnlyBroadcastReceiver,
                    IntentFilter("me.unique.map.unique.action.FOREGROUND_ONLY_LOCATION_BROADCAST"),
                )
        }
    }
}
