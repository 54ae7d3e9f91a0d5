/*
 * Obtains a single location fix and delivers it as a LatLng to a LocationCallback.
 * requestLastLocation first requires GPS to be enabled and fine-location permission to be granted.
 * On API 30 and above it asks LocationManager.getCurrentLocation for one GPS fix. Below that it
 * registers a listener with a coarse, low-accuracy Criteria that removes itself after its first
 * fix. The inner ProviderListener forwards every fix to the listener field without unregistering.
 */
package map.location

import android.Manifest
import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.os.ExecutorCompat
import com.google.android.gms.maps.model.LatLng
import java.util.concurrent.Executor

class LastLocationProvider(private val context: Context) {


    private val locationListener: ProviderListener? = null
    /**
     * Receiver used by ProviderListener; while it is null, fixes reaching ProviderListener are
     * dropped.
     */
    private var listener: LocationCallback? = null

    fun requestLastLocation(callback: LocationCallback) {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        // If GPS is off, or fine-location permission is not granted (0 is PERMISSION_GRANTED), the
        // method returns without ever calling the callback, so callers get no result rather than a
        // null.
        if (!isGPSEnabled) return
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != 0
        ) return
        Log.e(
            "LastLocationReceiver",
            "getting ..:" + locationManager.allProviders + " "
        )
        if (Build.VERSION.SDK_INT >= 30) {
            Log.e(
                "LastLocationReceiver",
                "android +R "
            )
            try {
                val executor: Executor = if (Build.VERSION.SDK_INT >= 28) {
                    context.mainExecutor
                } else {
                    val lastHandler = Handler(context.mainLooper)
                    ExecutorCompat.create(lastHandler)
                }
                // One-shot request with no cancellation signal; the result is handed to
                // CurrentLocationConsumer on the executor's thread.
                locationManager.getCurrentLocation(
                    LocationManager.GPS_PROVIDER,
                    null, executor, CurrentLocationConsumer(callback)
                )
            } catch (e: Exception) {
                // A failing request is only logged; the callback is not called.
                Log.e(
                    "LastLocationReceiver",
                    e.localizedMessage ?: ""
                )
            }


        } else {
            val criteria = Criteria()
            criteria.verticalAccuracy = Criteria.ACCURACY_LOW
            criteria.horizontalAccuracy = Criteria.ACCURACY_LOW
            criteria.isSpeedRequired = false
            criteria.accuracy = Criteria.ACCURACY_COARSE
            criteria.bearingAccuracy = Criteria.ACCURACY_LOW
            // Zero minimum time and distance ask for a fix as soon as the provider matching the
            // criteria has one, delivered on the main looper.
            locationManager.requestLocationUpdates(
                0.toLong(), 0.0f, criteria, object :
                    LocationListener {
                    override fun onLocationChanged(location: Location) {
                        Log.e(
                            "LastLocationReceiver", "SingleLocation: "
                        )
                        val lat = location.latitude
                        val lng = location.longitude
                        val loc = LatLng(lat, lng)

                        callback.onLocationResult(loc)
                        // Unregistering after the first fix makes this a one-shot request; removal
                        // happens only after the callback returns.
                        locationManager.removeUpdates(this)
                    }

                    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

                    override fun onProviderEnabled(provider: String) {}

                    override fun onProviderDisabled(provider: String) {

                    }
                },
                Looper.getMainLooper()
            )
        }
    }


    /**
     * Forwards each fix to the listener field and, unlike the one-shot listeners, never
     * unregisters itself.
     */
    private inner class ProviderListener : LocationListener {
        override fun onLocationChanged(location: Location) {
            val lat = location.latitude
            val lng = location.longitude
            val loc = LatLng(lat, lng)
            listener?.onLocationResult(loc)
        }

        override fun onProviderEnabled(provider: String) {
        }

        override fun onProviderDisabled(provider: String) {
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
    }
}
