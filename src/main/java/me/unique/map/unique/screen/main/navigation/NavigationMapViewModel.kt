package me.unique.map.unique.screen.main.navigation

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import app.navigation.SharedState
import com.google.android.gms.maps.model.LatLng
import map.location.LastLocationProvider
import map.location.LocationCallback

/**
 * The navigation screen's location checks (its mapViewModel): whether GPS is on before guidance
 * starts, and whether the location permission is granted before the map follows the user.
 */
class NavigationMapViewModel(private val context: Context) {

    private fun gpsEnabled(): Boolean =
        (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER)

    /** Runs [enabled] when the GPS provider is on, [disabled] otherwise. */
    fun checkGpsEnabled(enabled: () -> Unit, disabled: () -> Unit) {
        if (gpsEnabled()) enabled() else disabled()
    }

    /** After the location permission: [enabled] with GPS on, [disabled] to ask for it. */
    fun checkLocation(enabled: () -> Unit, disabled: () -> Unit) = checkGpsEnabled(enabled, disabled)

    /** Guidance starts ([start]) only with GPS on; otherwise [askForGps] asks the user to turn it on. */
    fun startNavigation(start: () -> Unit, askForGps: () -> Unit) = checkGpsEnabled(start, askForGps)

    /** Runs [granted] when fine or coarse location is granted. */
    fun checkLocationPermission(context: Context, granted: () -> Unit) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) granted()
    }

    /**
     * Runs [callback] once the current fix is known: LastLocationProvider asks the platform for it
     * (nothing comes without the fine location permission or with GPS off) and it becomes
     * SharedState.lastLocation, the origin of the route requests.
     */
    fun observe(context: Context, callback: () -> Unit) {
        LastLocationProvider(context).requestLastLocation(object : LocationCallback {
            override fun onLocationResult(location: LatLng?) {
                if (location == null) return
                SharedState.lastLocation = Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = location.latitude
                    longitude = location.longitude
                }
                callback()
            }
        })
    }
}
