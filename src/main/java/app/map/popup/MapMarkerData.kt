package app.map.popup

import com.google.android.gms.maps.model.LatLng

/** What a map marker stands for: the place's position, name and address. */
class MapMarkerData {
    var position: LatLng? = null
    var name: String? = null
    var address: String? = null
}
