/*
 * Wraps two ways of getting the device location: the fused provider from Play services and the
 * platform GPS provider. prepare must run first, because it sets the lateinit fused and settings
 * clients, the repeating request and the settings request that checkSettings and the fused
 * startLocationUpdates read. On the fused path, callers get no Location directly. Each update
 * callback reloads the last known location into LocationHolder, and the one-shot request stores
 * its own result there; then the caller's action runs. The GPS path instead keeps an application
 * context, a single listener and the last callback, so observeLocation can restart updates after
 * stopLocationUpdates.
 */
package app.image

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import app.image.AppUtils.runWithExceptionLogging
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.util.Log
import androidx.core.content.ContextCompat
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.CancellationTokenSource
import app.image.AppUtils.runWithExceptionLogging

class LocationTracker {

    /**
     * Set only by prepare; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var fusedLocationClient: FusedLocationProviderClient
    lateinit var settingsClient: SettingsClient
    lateinit var locationRequest: LocationRequest
    /**
     * Null until prepare runs, so checkSettings and the fused startLocationUpdates do nothing
     * before then, not even their failure callbacks.
     */
    var settingsRequest: LocationSettingsRequest? = null
    /**
     * The same instance is registered by requestLocationUpdates and passed to
     * removeLocationUpdates, which needs that identical object to unregister it.
     */
    var locationCallback: LocationCallback? = null
    /**
     * A single source for the tracker; its token goes to every getCurrentLocation call.
     */
    var cancellationTokenSource = CancellationTokenSource()

    /**
     * Calling it again replaces the clients, callback and requests, so a callback registered
     * earlier is no longer the one stopLocationUpdates removes.
     */
    fun prepare(context: Context, action: () -> Unit) {

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        settingsClient = LocationServices.getSettingsClient(context)

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                // The result's own locations are not read. The stored fix comes from the
                // asynchronous lastLocation query, whose listener may fire after action has
                // already run.
                loadLastKnownLocation(context)
                action.invoke()
                return


            }
        }

        // High accuracy, one update a second with no distance threshold, fixes no older than one
        // second, batching delay of at most one second, and no practical limit on duration or
        // count.
        locationRequest = LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            1000L,
        ).setWaitForAccurateLocation(true)
            .setIntervalMillis(1000L)
            .setMinUpdateIntervalMillis(1000L)
            .setMaxUpdateDelayMillis(1000L)
            .setMinUpdateDistanceMeters(0.0F)
            .setWaitForAccurateLocation(true)
            .setMaxUpdateAgeMillis(1000L)
            .setDurationMillis(Long.MAX_VALUE)
            .setMaxUpdates(Int.MAX_VALUE)
            .setGranularity(0)
            .build()


        // Wraps only locationRequest; checked against the device settings by both checkSettings
        // and the fused startLocationUpdates.
        settingsRequest = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .setAlwaysShow(false)
            .build()
    }

    /**
     * Asynchronously asks whether the current device settings satisfy locationRequest, and runs
     * exactly one of the two callbacks once the task completes.
     */
    fun checkSettings(success: () -> Unit, failure: () -> Unit) {
        settingsRequest?.let {
            settingsClient.checkLocationSettings(it)
                .addOnSuccessListener {
                    Log.i(
                        "isLocationEnable",
                        "All location settings are satisfied. $locationRequest"
                    )
                    success.invoke()

                }
                .addOnFailureListener {

                    failure.invoke()
                }
        }
    }


    /**
     * Either fine or coarse permission is enough; with neither it returns silently. lastLocation
     * can succeed with null when no fix is cached, and that null is handed to
     * LocationHolder.instance unchanged.
     */
    fun loadLastKnownLocation(context: Context) {
        // Goes on when at least one of the location permissions is granted
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        runWithExceptionLogging("lastKnownLocation") {

            fusedLocationClient.lastLocation.addOnSuccessListener {
                LocationHolder.instance(it)
            }
        }
    }


    /**
     * Unlike loadLastKnownLocation, this needs both fine and coarse permission; if either is
     * missing nothing happens and action is never called. A null result from getCurrentLocation
     * still reaches LocationHolder.instance before action runs.
     */
    @SuppressLint("MissingPermission")
    fun requestCurrentLocation(context: Context, action: () -> Unit) {

        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            runWithExceptionLogging("requestCurrentLocation") {

                fusedLocationClient
                    .getCurrentLocation(
                        CurrentLocationRequest.Builder()
                            .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
                            .build(),
                        cancellationTokenSource.token,
                    )
                    .addOnSuccessListener {
                        LocationHolder.instance(it)
                        action.invoke()
                    }
            }
        }
    }

    /**
     * Registers locationCallback only after the settings check succeeds, on the main looper, so
     * results arrive on the main thread. Without either permission, the labelled return leaves the
     * whole success listener, skipping the last known location and action. A settings failure also
     * skips action.
     */
    fun startLocationUpdates(context: Context, action: (() -> Unit)? = null) {
        settingsRequest?.let {
            settingsClient.checkLocationSettings(it)
                .addOnSuccessListener {
                    Log.i(
                        "startLocationUpdates",
                        "All location settings are satisfied. $locationRequest"
                    )
                    (locationCallback)?.let {

                        // Without any location permission nothing more is done
                        if (ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                            ) != PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            return@addOnSuccessListener
                        }
                        fusedLocationClient.requestLocationUpdates(
                            locationRequest,
                            it,
                            Looper.getMainLooper(),
                        )
                    }
                    loadLastKnownLocation(context)
                    action?.invoke()
                }
                .addOnFailureListener {


                }
        }
    }

    /**
     * Removes the fused callback and, if appContext is set, the GPS listener. onLocation stays
     * set, so observeLocation can start GPS updates again with the same callback.
     */
    fun stopLocationUpdates() {
        (locationCallback)?.let {
            fusedLocationClient.removeLocationUpdates(it)
                .addOnCompleteListener { }
        }
        gpsListener?.let { locationManager()?.removeUpdates(it) }
    }

    /**
     * The recording screens' form: GPS fixes from the platform LocationManager, one a second,
     * handed to onLocationReceived on the main looper. The context comes from checkLocationEnabled
     * or observeLocation; without it, a permission or an enabled GPS, onFailure gets the reason.
     */
    var appContext: Context? = null
    /**
     * Only one GPS listener is kept; the GPS start removes the previous one before registering, so
     * repeated starts do not stack listeners.
     */
    var gpsListener: LocationListener? = null
    var onLocation: ((Location) -> Unit)? = null

    /**
     * Null until appContext is set; the safe cast yields null if no manager comes back.
     */
    private fun locationManager() = appContext?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

    private fun hasPermission(context: Context) = ContextCompat.checkSelfPermission(
        context, Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED

    /**
     * Checks in order for a context, fine permission and an enabled GPS provider; each failure
     * reports its message and registers nothing. Otherwise fixes arrive at most once a second with
     * no minimum distance, on the main looper.
     */
    @SuppressLint("MissingPermission")
    fun startLocationUpdates(onLocationReceived: (Location) -> Unit, onFailure: (String) -> Unit) {
        val context = appContext ?: return onFailure("location is not ready")
        // Asserted non-null, so a missing service throws here instead of reaching onFailure.
        val manager = locationManager()!!
        if (!hasPermission(context)) return onFailure("location permission is not granted")
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) return onFailure("GPS is off")
        gpsListener?.let { manager.removeUpdates(it) }
        onLocation = onLocationReceived
        val listener = LocationListener { onLocationReceived(it) }
        gpsListener = listener
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, listener, Looper.getMainLooper())
    }

    /** Resumes the updates stopped by stopLocationUpdates, or asks for the permission first. */
    fun observeLocation(context: Context, onPermissionMissing: () -> Unit) {
        // Stored before the permission check, so stopLocationUpdates can still reach the manager
        // even when permission is missing.
        appContext = context.applicationContext
        if (!hasPermission(context)) return onPermissionMissing()
        // Restarts only when an earlier start stored a callback; the empty failure lambda means a
        // GPS-off or permission failure goes unreported.
        onLocation?.let { startLocationUpdates(it) { } }
    }

    /** Reports whether the GPS provider is on. */
    fun checkLocationEnabled(context: Context, onResult: (Boolean) -> Unit) {
        appContext = context.applicationContext
        // Asserted non-null like the GPS start, so a missing service throws rather than reporting
        // false.
        onResult(locationManager()!!.isProviderEnabled(LocationManager.GPS_PROVIDER))
    }
}
