/*
 * Streams GPS fixes from LocationManager into SharedState.lastLocation and into a local broadcast
 * under ACTION_FOREGROUND_ONLY_LOCATION_BROADCAST, with the fix in the EXTRA_LOCATION extra.
 * onCreate must run before onStartCommand, because it builds the lateinit manager and listener
 * that onStartCommand uses. A start intent whose cancel extra is false puts the service in the
 * foreground and subscribes to updates. A null intent or a true cancel extra removes the updates,
 * clears notifications and stops the service. Binding, unbinding and configuration changes update
 * two flags that onCreate and onUnbind read.
 */
package me.unique.map.unique.screen.main.navigation

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.navigation.SharedState
import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import me.unique.map.unique.R

class ForegroundOnlyLocationService : Service() {

    private lateinit var locationManager: LocationManager
    /**
     * Latest fix from the listener; each new fix overwrites it before it is broadcast.
     */
    private var lastLocation: Location? = null
    private lateinit var locationListener: LocationListener

    /**
     * Set by onConfigurationChanged and cleared by onBind and onRebind, so onUnbind skips its
     * foreground branch when a configuration change happened since the last bind.
     */
    private var configurationChange = false

    /**
     * Returned to each binding client by onBind; LocalBinder declares no members of its own.
     */
    private val binder = LocalBinder()
    private var serviceRunningInForeground = false

    // Constants
    companion object {
        private const val TAG = "ForgroundService"
        /**
         * The same ID is used to create the channel and to build the notification; on Android O
         * and later a notification whose channel does not exist is not shown.
         */
        private const val CHANNEL_ID = "while_in_use_channel_02"
        /**
         * Passed to startForeground; the ongoing notification is posted under this ID.
         */
        internal const val NOTIFICATION_ID = 87654321
        private const val PACKAGE_NAME = "me.unique.map.unique"
        private const val EXTRA_LOCATION = "$PACKAGE_NAME.extra.LOCATION"


        internal const val ACTION_FOREGROUND_ONLY_LOCATION_BROADCAST =
            "$PACKAGE_NAME.action.FOREGROUND_ONLY_LOCATION_BROADCAST"
        /**
         * Boolean start-intent extra read by onStartCommand; true means stop tracking.
         */
        internal const val EXTRA_CANCEL_LOCATION_TRACKING_FROM_NOTIFICATION =
            "$PACKAGE_NAME.extra.CANCEL_LOCATION_TRACKING_FROM_NOTIFICATION"
    }

    private lateinit var locationCriteria: Criteria

    override fun onCreate() {
        Log.d(TAG, "onCreate()")

        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationCriteria = Criteria().apply {
            accuracy = Criteria.ACCURACY_FINE
            horizontalAccuracy = Criteria.ACCURACY_HIGH
            verticalAccuracy = Criteria.ACCURACY_LOW
            isBearingRequired = true
            bearingAccuracy = Criteria.ACCURACY_HIGH
            isSpeedRequired = true
            speedAccuracy = Criteria.ACCURACY_HIGH
        }

        if (serviceRunningInForeground) {
            Log.i(TAG, "onCreate: notificationManager generateNotification")
        }

        // Each fix is stored in the service field and in the process-wide SharedState, then sent
        // through LocalBroadcastManager, which delivers only to receivers inside this app's
        // process. Provider and status callbacks are ignored.
        locationListener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                lastLocation = location
                SharedState.lastLocation = location
                val intent = Intent(ACTION_FOREGROUND_ONLY_LOCATION_BROADCAST)
                intent.putExtra(EXTRA_LOCATION, lastLocation)
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
            }

            override fun onProviderDisabled(provider: String) {
            }

            override fun onProviderEnabled(provider: String) {
            }

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
            }

        }
    }

    /**
     * A newly bound client clears both flags before receiving the binder.
     */
    override fun onBind(intent: Intent): IBinder {
        Log.d(TAG, "onBind()")

        serviceRunningInForeground = false
        configurationChange = false

        return binder
    }

    override fun onRebind(intent: Intent) {
        Log.d(TAG, "onRebind()")

        serviceRunningInForeground = false
        configurationChange = false

        super.onRebind(intent)
    }

    /**
     * Returning true makes the system call onRebind instead of onBind when a client binds again;
     * without a recorded configuration change the foreground flag is set.
     */
    override fun onUnbind(intent: Intent): Boolean {
        Log.d(TAG, "onUnbind()")

        if (!configurationChange) {
            Log.d(TAG, "Start foreground service")
            serviceRunningInForeground = true
            Log.i(TAG, "onUnbind: notificationManager generateNotification")
        }

        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        configurationChange = true
        Log.d(TAG, "onConfigurationChanged: ")
    }

    /**
     * Removes every notification this app posted, including the ongoing one; any exception from
     * the notification manager is swallowed so destruction continues.
     */
    override fun onDestroy() {
        try {
            NotificationManagerCompat.from(applicationContext).cancelAll()
        } catch (e: Exception) {
        }
        Log.d(TAG, "onDestroy()")
    }

    inner class LocalBinder : Binder()


    /**
     * Each start intent works as a switch: the cancel extra decides whether this call subscribes
     * or unsubscribes.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "onStartCommand()")

        val cancelLocationTrackingFromNotification =
            intent?.getBooleanExtra(EXTRA_CANCEL_LOCATION_TRACKING_FROM_NOTIFICATION, false)

        // A missing intent is treated like a cancel request
        if (cancelLocationTrackingFromNotification == null || cancelLocationTrackingFromNotification) {
            Log.d(TAG, "unsubscribeToLocationUpdates()")

            try {
                locationManager.removeUpdates(locationListener)
                NotificationManagerCompat.from(applicationContext).cancelAll()
                // An optional int extra named id, 0 when absent, names one more notification to
                // cancel after the cancelAll above.
                val notificationId = intent?.getIntExtra("id", 0)
                notificationId?.let { NotificationManagerCompat.from(applicationContext).cancel(it) }

                // The int overload of stopForeground needs API 24; older devices skip it and rely
                // on stopSelf.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    stopForeground(STOP_FOREGROUND_REMOVE)
                }
                stopSelf()
            } catch (unlikely: SecurityException) {
                Log.e(TAG, "Lost location permissions. Couldn't remove updates. $unlikely")
            }
            // Also reached after a SecurityException, so the service stops even when removing
            // updates failed.
            stopSelf()
        } else {
            subscribeToLocationUpdates()
        }

        /**
         * If the system kills the service, it is not recreated until another start intent arrives.
         */
        return START_NOT_STICKY
    }

    /** Runs in the foreground with the ongoing guidance notification and asks for GPS fixes every second. */
    private fun subscribeToLocationUpdates() {
        Log.d(TAG, "subscribeToLocationUpdates()")
        // Foreground status and its notification come before the update request, so the service is
        // already in the foreground when the first fix arrives.
        startForeground(NOTIFICATION_ID, generateNotification())
        serviceRunningInForeground = true
        try {
            // GPS only, minimum interval 1000 ms and minimum distance 0 m, so a fix can arrive
            // about every second even while standing still; callbacks run on the calling thread's
            // looper, here the main thread.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, locationListener)
        } catch (unlikely: SecurityException) {
            Log.e(TAG, "Lost location permissions. Couldn't request updates. $unlikely")
        }
    }

    /**
     * On O and later the channel is created on every call; creating an existing channel ID again
     * only refreshes its name. Low importance plus setSilent keeps the notification quiet, and
     * setOngoing stops the user swiping it away.
     */
    private fun generateNotification(): android.app.Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat.from(applicationContext).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.nav_guidance_notification), NotificationManager.IMPORTANCE_LOW)
            )
        }
        return NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setContentText(getString(R.string.nav_guidance_notification))
            .setSmallIcon(R.drawable.navigation_24)
            .setSilent(true)
            .setOngoing(true)
            .build()
    }


}
