package app.geo

/** A position with the map scale it was taken at. */
data class LatLngPair(val latitude: Double, val longitude: Double, val scale: Double)
