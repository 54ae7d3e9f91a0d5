/*
 * Receives location updates for ServiceSendPosition. Each fix is pushed to the shared
 * locationBuffer and copied into the service's latitude, longitude and accuracy fields. It is then
 * sent as a local broadcast that carries the Location and the service's batteryLevel. Provider and
 * status callbacks are ignored.
 */
package app.elvilix.group

import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import me.unique.map.unique.screen.main.who_where.map.ServiceSendPosition

internal class ServiceLocationListener(private val service: ServiceSendPosition) : LocationListener {
    override fun onLocationChanged(loc: Location) {
        ServiceSendPosition.locationBuffer.onNext(loc)
        service.latitude = loc.latitude
        service.longitude = loc.longitude
        // Truncates toward zero to whole metres, e.g. 12.7 becomes 12.0.
        service.accuracy = loc.accuracy.toInt().toFloat()
        val intent = Intent("me.unique.map.unique.action.FOREGROUND_ONLY_LOCATION_BROADCAST")
        intent.putExtra("me.unique.map.unique.extra.LOCATION", loc)
        intent.putExtra("chargeLevel", service.batteryLevel)

        LocalBroadcastManager.getInstance(service.applicationContext).sendBroadcast(intent)
    }

    override fun onProviderDisabled(provider: String) {}
    override fun onProviderEnabled(provider: String) {}
    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}
}
