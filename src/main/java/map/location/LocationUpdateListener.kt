/*
 * One-shot LocationListener: the first fix is converted to a LatLng and handed to the callback,
 * and the listener then unregisters from the given manager.
 */
package map.location

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import com.google.android.gms.maps.model.LatLng

class LocationUpdateListener(
    private val callback: LocationCallback,
    private val manager: LocationManager
) :
    LocationListener {

    override fun onLocationChanged(location: Location) {
        val lat = location.latitude
        val lng = location.longitude
        val loc = LatLng(lat, lng)

        callback.onLocationResult(loc)
        // Without this call the manager keeps delivering fixes and the callback fires on each one.
        manager.removeUpdates(this)
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

    override fun onProviderEnabled(provider: String) {}

    override fun onProviderDisabled(provider: String) {

    }
}
