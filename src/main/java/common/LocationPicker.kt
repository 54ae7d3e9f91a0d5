package common

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.LocationManager
import com.google.android.gms.maps.model.LatLng

/** Told the user's position once a [LocationPicker] has one. */
interface LocationPickedListener {
    fun onLocationPicked(lng: LatLng)
}

/** Picks the device's last known position (GPS, else network) and hands it to its listener. */
class LocationPicker(private val activity: Activity) {

    @SuppressLint("MissingPermission")
    fun setListener(listener: LocationPickedListener) {
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            ?: manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        location?.let { listener.onLocationPicked(LatLng(it.latitude, it.longitude)) }
    }
}
