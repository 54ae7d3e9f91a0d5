package me.unique.map.unique.screen

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import bd.k_2

import c0.x_2

import l2.g_2

import lk.e_2

import me.unique.map.unique.data.model.ChatMember
import me.unique.map.unique.data.model.ChatMessage
import me.unique.map.unique.data.socket.SocketManager

import yg.b_2

class NewMessageBroadCastReceiver : BroadcastReceiver(), e_2 {
    override fun a(): g_2 = e_2.a_2.a()

    private val socketManager: SocketManager? by lazy(LazyThreadSafetyMode.NONE) {
        (a().a as k_2).f().a(SocketManager::class, null, null)
    }
    private val appContext: Context? by lazy(LazyThreadSafetyMode.NONE) {
        (a().a as k_2).f().a(Context::class, null, null)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Only intents carrying a "chatMessage" extra are handled; any other broadcast is ignored.
        if (intent == null || !intent.hasExtra("chatMessage")) return

        // Results bundle of the notification's inline reply
        val remoteInput =
            if (Build.VERSION.SDK_INT >= 20) x_2.b_2.b(intent) else x_2.a_2.a(intent)?.let { clip ->
                if (
                    clip.description.hasMimeType("text/vnd.android.intent") &&
                            clip.description.label.toString().contentEquals("android.remoteinput.results")
                ) {
                    // Before API 20, reply results travel as the first clip item's intent,
                    // accepted only when the clip carries the remote-input results label and MIME
                    // type.
                    clip.getItemAt(0).intent
                } else {
                    null
                }
            }?.let { it.extras.getParcelable<Bundle>("android.remoteinput.resultsData") }

        val inputString = remoteInput?.getCharSequence("key_text_reply")

        // A non-blank reply is sent over the socket; a missing or blank reply opens the main
        // screen instead.
        if (inputString.isNullOrBlank().not()) {
            val chatMember = intent.getSerializableExtra("chatMessage") as ChatMember
            socketManager?.sendMessageDirect(
                ChatMessage(
                    0,
                    null,
                    b_2.e,
                    chatMember.id ?: 0,
                    "$inputString",
                    0L,
                    null,
                    null,
                    null,
                )
            )
            val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Uses the same id fallback of 0 as the message recipient.
            notificationManager.cancel(chatMember.id ?: 0)
        } else {
            val openMain = Intent(context, MainActivity::class.java)
            openMain.putExtra("chatMessage", intent.getSerializableExtra("chatMessage"))
            // NEW_TASK is required when starting an activity from a non-activity context such as a
            // receiver.
            openMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context!!.startActivity(openMain)
        }
    }
}
