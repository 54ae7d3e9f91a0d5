/*
 * Handles broadcasts that carry a "chatMessage" extra from chat notifications. When the
 * notification's inline reply holds non-blank text, the notification is cancelled. Otherwise
 * MainActivity is opened and receives the same ChatMember.
 */
package me.unique.map.unique.screen.receiver

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.RemoteInput
import me.unique.map.unique.data.model.ChatMember
import me.unique.map.unique.screen.MainActivity
import org.koin.core.component.KoinComponent

class NewMessageBroadCastReceiver : BroadcastReceiver(), KoinComponent {

    val contextLazy = lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<Context>(Context::class, null, null)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent is ignored, and so is an intent without the chatMessage extra.
        if (intent == null)
            return
        if (intent.hasExtra("chatMessage")) {
            // Returns null when the intent holds no RemoteInput results, and the check below then
            // takes the open-app branch.
            val androidxIntent = RemoteInput.getResultsFromIntent(intent)
            // An inline reply was typed: just dismiss the chat notification, otherwise open the app
            if (androidxIntent?.getCharSequence("key_text_reply")?.isNotBlank() == true) {
                val message =
                    intent.getParcelableExtra<ChatMember>("chatMessage")!!
                val notificationManager =
                    context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // The notification is cancelled by the member's id, or by 0 when that id is null.
                notificationManager.cancel(message.id ?: 0)
            } else {
                val mainActivityIntent = Intent(context, MainActivity::class.java)
                mainActivityIntent.putExtra("chatMessage", intent.getParcelableExtra<ChatMember>("chatMessage"))
                // This flag is needed because the activity starts from a receiver context, not
                // from an activity.
                mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context!!.startActivity(mainActivityIntent)
            }
        }
    }
}
