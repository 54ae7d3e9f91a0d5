/*
 * Posts an ongoing, silent tracking notification for the navigation fragment when notification
 * permission is granted. It registers a low-importance channel on API 26 and above. It then builds
 * a broadcast PendingIntent to ReceiverCancelNotify that carries the notification id, and attaches
 * it as a close action. Each invoke posts under the same fixed id, so repeated calls replace the
 * notification already shown.
 */
package app.navigation2

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment
import me.unique.map.unique.screen.receiver.ReceiverCancelNotify

internal class ShowTrackingNotificationAction(
    private val fragment: NavigationVtmFragment
) : (Context) -> Unit {

    override fun invoke(context: Context) {
        val notificationManager = NotificationManagerCompat.from(fragment.requireContext())
        // Without POST_NOTIFICATIONS granted, nothing is posted and no error is raised.
        if (
            ContextCompat.checkSelfPermission(
                fragment.requireContext(),
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val context = fragment.requireContext()
            val CHANNEL_ID: String = "while_in_use_channel_02"
            // The same id is posted below and put in the close intent, so the receiver gets the id
            // of the notification to cancel.
            val NOTIFICATION_ID = 87654321

            // Channels exist only from API 26; creating one again with an existing id does not add
            // a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name: CharSequence = "وی در حال مسیریابی..."
                val importance: Int = NotificationManager.IMPORTANCE_LOW
                val mChannel = NotificationChannel(CHANNEL_ID, name, importance)
                notificationManager.createNotificationChannel(mChannel)
            }
            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.bigText("وی در حال مسیریابی...")
            val closePendingIntent: PendingIntent
            // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added
            // there; both branches use request code 0, so FLAG_UPDATE_CURRENT reuses and refreshes
            // one PendingIntent.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                val closeIntent = Intent(context, ReceiverCancelNotify::class.java)
                closeIntent.action = "ACTION_CANCEL"
                closeIntent.putExtra("id", NOTIFICATION_ID)
                closePendingIntent =
                    PendingIntent.getBroadcast(
                        context,
                        0,
                        closeIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )

            } else {
                val closeIntent = Intent(context, ReceiverCancelNotify::class.java)
                closeIntent.action = "ACTION_CANCEL"
                closeIntent.putExtra("id", NOTIFICATION_ID)
                closePendingIntent =
                    PendingIntent
                        .getBroadcast(
                            context,
                            0,
                            closeIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )

            }

            // Attached to the notification below
            val closeAction = NotificationCompat.Action.Builder(
                R.drawable.ic_close_circle,
                "بستن",
                closePendingIntent
            ).build()

            // Below API 26 the channel id is ignored.
            val builder: NotificationCompat.Builder = NotificationCompat.Builder(
                context.applicationContext, CHANNEL_ID
            )
            builder.setStyle(bigTextStyle)
            builder.setSilent(true)
            builder.setSmallIcon(R.drawable.navigation_24)
            builder.color = Color.WHITE
            // Ongoing means the user cannot swipe it away; the close action is the way to remove
            // it.
            builder.setOngoing(true)
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            builder.addAction(closeAction)

            notificationManager.notify(NOTIFICATION_ID, builder.build())
        }
    }

}
