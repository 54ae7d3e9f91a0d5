/*
 * Obtains the storage access that the running Android version needs, then runs the callback once
 * that access is held. Android Q and older request a runtime permission through Dexter. Exactly
 * TIRAMISU also uses Dexter, with a different permission and listener. Every other level from R up
 * checks the all-files access state directly.
 */
package app.image

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import com.karumi.dexter.Dexter
import listeners.ErrorLogger
import listeners.ToastErrorListener

fun requestStoragePermission(context: Context, callback: () -> Unit) {
    // The first matching branch wins, so the exact TIRAMISU check must stay ahead of the
    // R-and-above branch, which would otherwise catch it.
    when {
        Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q -> {
            Dexter.withContext(context)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(ToastPermissionListener({ callback() }, context))
                .onSameThread()
                .withErrorListener(ErrorLogger.instance)
                .check()
        }

        Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU -> {
            Dexter.withContext(context)
                .withPermission(Manifest.permission.READ_MEDIA_IMAGES)
                .withListener(MediaPermissionListener({ callback() }, context))
                .onSameThread()
                .withErrorListener(ToastErrorListener.instance)
                .check()
        }

        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
            // If access is already granted, the callback runs at once; otherwise only the settings
            // screen is opened, and the callback is not run from here.
            if (Environment.isExternalStorageManager()) {
                callback()
            } else {
                // Send the user to the system screen that grants all-files access
                val uri = Uri.parse("package:me.unique.map.unique")
                context.startActivity(
                    Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri)
                )
            }
        }
    }
}
