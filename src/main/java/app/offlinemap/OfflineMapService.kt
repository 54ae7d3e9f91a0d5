package app.offlinemap

import android.content.Context
import android.location.LocationManager

/** GPS state for the offline map viewer's my-location button. */
class OfflineMapService(private val context: Context) {

    private fun gpsEnabled(context: Context): Boolean =
        (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .isProviderEnabled(LocationManager.GPS_PROVIDER)

    /** Runs [onEnabled] when GPS is on, else [onDisabled]. */
    fun checkGpsEnabled(onEnabled: () -> Unit, onDisabled: () -> Unit) {
        if (gpsEnabled(context)) onEnabled() else onDisabled()
    }

    /** After the user was asked to turn GPS on: runs [onEnabled] once it is on. */
    fun enableGps(context: Context, onEnabled: () -> Unit) {
        if (gpsEnabled(context)) onEnabled()
    }
}
