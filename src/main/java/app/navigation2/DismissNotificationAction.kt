/*
 * Cancels the posted notification with this fixed id, using the NotificationManagerCompat for
 * whatever Context it is invoked with.
 */
package app.navigation2

import androidx.core.app.NotificationManagerCompat

object DismissNotificationAction : (android.content.Context)->Unit {

    override fun invoke(context: android.content.Context) {
        NotificationManagerCompat.from(context).cancel(87654321)
    }
}
