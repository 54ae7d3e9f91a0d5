package coordinates

/** A geographic point as GeoPointConverter builds it: latitude first, then longitude, in degrees. */
data class Coordinate(private val lat: Double, private val lng: Double) {
    fun latitude(): Double = lat
    fun longitude(): Double = lng
}
