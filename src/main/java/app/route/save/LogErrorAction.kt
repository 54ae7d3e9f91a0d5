/*
 * Logs a throwable under the tag getPlaces, falling back to toString when it has no localized
 * message.
 */
package app.route.save

import android.util.Log

internal object LogErrorAction : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Log.e(
            "getPlaces",
            it.localizedMessage ?: it.toString()
        )
    }
}
