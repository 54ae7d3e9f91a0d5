/*
 * Receives a location result, typed nullable so implementations must handle null.
 */
package map.location

import com.google.android.gms.maps.model.LatLng

interface LocationCallback {
    fun onLocationResult(location: LatLng?)
}
