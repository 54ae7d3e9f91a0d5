/*
 * Handles a broadcast whose intent carries a "chatMessage" extra holding a ChatMember. If the
 * intent also holds non-blank inline-reply text, it sends that text as a ChatMessage through the
 * Koin-provided SocketManager and cancels the notification whose id is the member's id. Otherwise
 * it opens MainActivity and passes the same member along.
 */
package me.unique.map.unique.screen

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.core.app.RemoteInput

import app.navigation.SharedState

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

import me.unique.map.unique.data.model.ChatMember
import me.unique.map.unique.data.model.ChatMessage
import me.unique.map.unique.data.socket.SocketManager

class NewMessageBroadCastReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * Resolved from Koin on first access, without synchronization.
     */
    private val socketManager: SocketManager? by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<SocketManager>(SocketManager::class, null, null)
    }
    private val appContext: Context? by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<Context>(Context::class, null, null)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null || !intent.hasExtra("chatMessage")) return

        // Results bundle of the notification's inline reply
        val remoteInput =
            if (Build.VERSION.SDK_INT >= 20) RemoteInput.getResultsFromIntent(intent) else intent.clipData?.let { clip ->
                if (
                    clip.description.hasMimeType("text/vnd.android.intent") &&
                            clip.description.label.toString().contentEquals("android.remoteinput.results")
                ) {
                    // Below API 20 the reply results travel as an intent in the first clip item,
                    // and only a clip with this MIME type and label is read.
                    clip.getItemAt(0).intent
                } else {
                    null
                }
            }?.let { it.extras?.getParcelable<Bundle>("android.remoteinput.resultsData") }

        // Null when the intent carries no reply results.
        val inputString = remoteInput?.getCharSequence("key_text_reply")

        if (inputString.isNullOrBlank().not()) {
            // Throws if the extra is not a ChatMember.
            val chatMember = intent.getParcelableExtra<ChatMember>("chatMessage")!!
            // Nothing is sent if the SocketManager resolved to null, but the notification is still
            // cancelled.
            socketManager?.sendMessageDirect(
                ChatMessage(
                    0,
                    null,
                    SharedState.memberId,
                    chatMember.id ?: 0,
                    "$inputString",
                    0L,
                    null,
                    null,
                    null,
                )
            )
            val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Uses the same id fallback of 0 as the message.
            notificationManager.cancel(chatMember.id ?: 0)
        } else {
            val openMain = Intent(context, MainActivity::class.java)
            openMain.putExtra("chatMessage", intent.getParcelableExtra<ChatMember>("chatMessage"))
            // Needed because the activity is started from a receiver context rather than from an
            // activity.
            openMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context!!.startActivity(openMain)
        }
    }
}
