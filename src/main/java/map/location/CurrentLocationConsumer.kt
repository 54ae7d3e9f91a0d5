package map.location

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import java.util.function.Consumer

/** LastLocationProvider's answer to LocationManager.getCurrentLocation: the fix (null when none came) as a LatLng. */
class CurrentLocationConsumer(private val callback: LocationCallback) : Consumer<Location?> {
    override fun accept(location: Location?) {
        callback.onLocationResult(location?.let { LatLng(it.latitude, it.longitude) })
    }
}
