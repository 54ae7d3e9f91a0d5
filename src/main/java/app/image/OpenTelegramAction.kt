/*
 * Opens the username's Telegram web link as a view intent limited to the Telegram app package.
 * startActivity throws ActivityNotFoundException when that package cannot handle it.
 */
package app.image

import android.app.Activity
import android.content.Intent
import android.net.Uri

class OpenTelegramAction(
    private val username: String,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        Intent(Intent.ACTION_VIEW).apply {
            setPackage("org.telegram.messenger")
            data = Uri.parse("https://t.me/${username}")
            activity.startActivity(this)
        }
    }
}
