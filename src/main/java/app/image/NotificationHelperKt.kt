/*
 * Builds the ongoing, low-importance notification for the active routing service, with one close
 * action that broadcasts ACTION_CANCEL to ReceiverCancelNotify. On Android O and later the channel
 * is created first. Creating a channel with an existing id keeps its current settings, so repeated
 * calls do not add channels.
 */
package app.image

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import me.unique.map.unique.R
import me.unique.map.unique.screen.receiver.ReceiverCancelNotify

fun createWhileInUseNotification(context: Context): Notification {
    // Create the notification channel if on Android O or above
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel = NotificationChannel(
            "while_in_use_channel_01",
            "سرویس مسیریابی فعال",
            NotificationManager.IMPORTANCE_LOW
        )
        context.getNotificationManager().createNotificationChannel(channel)
    }

    // Create the notification
    val notificationStyle = NotificationCompat.BigTextStyle()
    notificationStyle.bigText(
        "سرویس مسیریابی فعال"
    )

    val cancelIntent = Intent(context, ReceiverCancelNotify::class.java).apply {
        action = "ACTION_CANCEL"
        putExtra("id", 12345678)
    }
    // Android 12 and later require a mutability flag on every PendingIntent, so FLAG_IMMUTABLE is
    // added there.
    val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    } else {
        PendingIntent.FLAG_UPDATE_CURRENT
    }
    // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse the same broadcast
    // PendingIntent and update its extras.
    val cancelPendingIntent = PendingIntent.getBroadcast(
        context,
        0,
        cancelIntent,
        flag,
    )

    val cancelAction = NotificationCompat.Action.Builder(
        0,
        "بستن",
        cancelPendingIntent
    ).run {
        build().also { action ->

            action.actionIntent = cancelPendingIntent
        }
    }

    // The channel id must match the one created above, or the notification will not show on
    // Android O and later.
    var build2 = NotificationCompat.Builder(
        context.applicationContext,
        "while_in_use_channel_01"
    ).apply {
        setStyle(notificationStyle)
        setSilent(true)
        setColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
        setSmallIcon(R.mipmap.ic_launcher)
        setDefaults(Notification.DEFAULT_ALL)
        setOngoing(true)
        setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        addAction(cancelAction)
    }.build()

    return build2
}

/**
 * Returns the system notification service, cast to NotificationManager; the channel setup above
 * uses it.
 */
fun Context.getNotificationManager(): NotificationManager {
    return getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
