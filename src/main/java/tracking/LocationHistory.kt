package tracking

import com.google.android.gms.maps.model.LatLng

/** The last three fixes the navigation handler saw, newest first; cleared when the user leaves the route. */
object LocationHistory {
    var latest: LatLng? = null
    var previous: LatLng? = null
    var oldest: LatLng? = null
}
