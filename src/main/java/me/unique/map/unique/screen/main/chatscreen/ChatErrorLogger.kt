/*
 * Logs the chat error code found in args[0], given a Context that the logger never reads.
 */
package me.unique.map.unique.screen.main.chatscreen

import android.content.Context
import android.util.Log
import kotlin.jvm.internal.Lambda

class ChatErrorLogger(
    private val args: Array<Any?>
) : Lambda<Unit>(1), Function1<Context, Unit> {
    override fun invoke(context: Context) {
        var logMessage = "onErrors: "
        val errorType = args[0]
        if (errorType != null) {
            if (errorType != "self_message") {
                // Only bad_parameters and invalid_type get an extra error-level line, while null,
                // self_message and access_denied go straight to the info line.
                if (errorType == "bad_parameters") {
                    Log.e("chatScreenFragment", "onErrors: bad_parameters")
                } else if ((errorType != "access_denied") && (errorType == "invalid_type")) {
                    Log.e("chatScreenFragment", "onErrors: invalid_type")
                }
            }
        }
        // This runs for every code, and a null code prints as "onErrors: null".
        Log.i("chatScreenFragment", logMessage + this.args[0])
    }
}
