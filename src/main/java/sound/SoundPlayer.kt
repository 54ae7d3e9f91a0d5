package sound

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper

/**
 * The location tracker the who-where service starts (named like the old GPSTracker(context,
 * recording, listener)): it asks the GPS and network providers for fixes and hands each one to the
 * listener, every second while recording and every five seconds otherwise. Without a location
 * permission it asks for nothing.
 */
class SoundPlayer(context: Context, recording: Boolean, listener: LocationListener) {
    init {
        start(context, if (recording) 1000L else 5000L, listener)
    }

    @SuppressLint("MissingPermission")
    private fun start(context: Context, interval: Long, listener: LocationListener) {
        val granted = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return
        if (!granted) return
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            if (manager.allProviders.contains(provider)) {
                manager.requestLocationUpdates(provider, interval, 0f, listener, Looper.getMainLooper())
            }
        }
    }
}
