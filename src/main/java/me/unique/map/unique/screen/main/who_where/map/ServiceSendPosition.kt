/*
 * Runs as a bound Android service that receives location fixes as a LocationListener and keeps the
 * newest one in fields clients read through LocalBinder.getService(). Those fields hold its
 * coordinates and its accuracy in whole meters. Each fix is also pushed into the shared
 * locationBuffer, so subscribers see the latest position, and a battery broadcast receiver records
 * the current level. Destroying the service clears isTracking and unregisters that receiver.
 */
package me.unique.map.unique.screen.main.who_where.map

import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.os.BatteryManager
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import io.reactivex.subjects.ReplaySubject
import io.socket.client.Socket
import me.unique.map.unique.data.socket.LocationSocketIOManager
import org.koin.android.ext.android.get

class ServiceSendPosition : Service(), LocationListener {

    internal var latitude = 0.0
    internal var longitude = 0.0
    private var previousLatitude = 0.0
    private var previousLongitude = 0.0
    var accuracy = 0f
    private var binder = LocalBinder()
    private var logTag = "ServiceSendPosition"
    private var startTime = System.currentTimeMillis()
    var isTracking = true
    var batteryLevel = 0
    private var lastLocation: Location? = null

    /**
     * Resolved from Koin on first access with no locking, so only one thread should reach it.
     */
    val socketManager by lazy(LazyThreadSafetyMode.NONE) { get<LocationSocketIOManager>() }

    lateinit var ticker: Socket

    val batteryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctxt: Context, intent: Intent) {
            // Falls back to 0 when the intent has no EXTRA_LEVEL.
            batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
        }
    }

    /**
     * Prefers the last received fix and caches its value in latitude; before any fix it returns
     * 0.0.
     */
    fun getLatitude(): Double {
        lastLocation?.let { location ->
            latitude = location.latitude
        }
        return latitude
    }

    fun getLongitude(): Double {
        lastLocation?.let { location ->
            longitude = location.longitude
        }
        return longitude
    }

    override fun onBind(arg0: Intent): IBinder {
        return binder
    }

    inner class LocalBinder : Binder() {
        fun getService(): ServiceSendPosition = this@ServiceSendPosition
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        // Ends the position loop (PositionRunnable) of this service.
        isTracking = false
        // The receiver must be registered before this point, as unregisterReceiver throws
        // IllegalArgumentException for an unregistered one.
        unregisterReceiver(batteryReceiver)
        super.onDestroy()
    }

    override fun onLocationChanged(location: Location) {
        lastLocation = location
        locationBuffer.onNext(location)
        latitude = lastLocation!!.latitude
        longitude = lastLocation!!.longitude
        // Accuracy is kept in whole meters.
        accuracy = lastLocation!!.accuracy.toInt().toFloat()
    }

    override fun onProviderDisabled(s: String) {}

    override fun onProviderEnabled(s: String) {}

    override fun onStatusChanged(s: String, status: Int, bundle: Bundle) {}

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // If the system kills the process, the service is not recreated until it is started again.
        return START_NOT_STICKY
    }

    override fun startService(service: Intent): ComponentName? {
        Log.i(logTag, "startService: ")
        return super.startService(service)
    }

    companion object {
        val nullInstance: ServiceSendPosition? = null
        /**
         * Replays only the newest location to each new subscriber, and is shared by all instances.
         */
        var locationBuffer: ReplaySubject<Location> = ReplaySubject.createWithSize(1)
    }
}
