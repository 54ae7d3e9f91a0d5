/*
 * Appends a throwable's message to the caller's builder, then logs it as an error.
 */
package app.base;

import android.util.Log;

public final class ErrorLogger {
    public static void logError(Throwable e, StringBuilder builder, String tag) {
        builder.append(e.getMessage());
        Log.e(tag, builder.toString());
    }
}
