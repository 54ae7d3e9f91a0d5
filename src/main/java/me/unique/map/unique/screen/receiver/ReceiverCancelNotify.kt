package me.unique.map.unique.screen.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat

/** The guidance notification's close action: cancels the notification whose id the intent carries. */
class ReceiverCancelNotify : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "ACTION_CANCEL") {
            NotificationManagerCompat.from(context).cancel(intent.getIntExtra("id", 0))
        }
    }
}
