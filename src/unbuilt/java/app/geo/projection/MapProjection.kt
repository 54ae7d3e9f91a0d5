/*
 * Converts between degrees and normalised Web Mercator coordinates in the range 0..1. x grows
 * eastward, and y grows southward from the top edge. The file also gives metres per pixel and a
 * view-model lookup extension.
 */
package app.geo.projection

import android.content.ComponentCallbacks
import androidx.activity.p_2
import androidx.lifecycle.r0_2
import androidx.lifecycle.v0_2
import mapcore.MicroDegreePoint
import mapcore.TileConfig
import mathutil.MathUtils
import mercator.MercatorPoint
import parameter.ParametersHolder
import qualifier.Qualifier
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.sin
import kotlin.reflect.KClass

/**
 * -180 maps to 0, 0 maps to 0.5 and 180 maps to 1. mercatorXToLon is its inverse.
 */
fun lonToMercatorX(lon: Double): Double = (lon + 180.0) / 360.0

// Mirrors a tile row between top-origin and bottom-origin numbering.
fun flipTileY(tileY: Long, zoom: Byte): Long =
    ((1 shl zoom.toInt()).toDouble() - tileY - 1.0).toLong()

/**
 * Fills and returns the given point, or a new one, from microdegrees. Unlike latToMercatorY, y is
 * not clamped, so near the poles it grows without bound.
 */
fun toPixelPoint(point: MicroDegreePoint, pixel: MercatorPoint?): MercatorPoint {
    return (pixel ?: MercatorPoint(1)).apply {
        x = (point.longitudeE6 / 1E6 + 180.0) / 360.0
        val sinLat = sin(Math.PI / 180 * (point.latitudeE6 / 1E6))
        y = 0.5 - ln((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)
    }
}

/**
 * Inverse of the y formula. For y = 0.5 it gives 0°, and for y = 0 it gives about 85.05°.
 */
fun mercatorYToLat(y: Double): Double {
    return 90.0 - Math.atan(Math.exp((y - 0.5) * (2.0 * Math.PI))) * 360.0 / Math.PI
}

fun mercatorXToLon(x: Double): Double = (x - 0.5) * 360.0

/**
 * Latitudes beyond about ±85.05° clamp to the edge, 0 or 1.
 */
fun latToMercatorY(lat: Double): Double {
    val sinLat = sin(Math.PI / 180 * lat)
    val y = 0.5 - ln((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)

    return MathUtils.clamp(y, 0.0, 1.0)
}

/**
 * Metres per pixel for a world tileSize * scale pixels wide. At latitude 60 the value is half the
 * equator's, since cos 60° = 0.5.
 */
fun groundResolution(latitude: Double, scale: Double): Double {
    // 4.0075016686E7 is the Earth's equatorial circumference in metres
    return cos(Math.PI / 180 * latitude) * 4.0075016686E7 / (TileConfig.tileSize * scale)
}

/**
 * The cast to ComponentCallbacks throws ClassCastException when the receiver does not implement
 * it.
 */
fun <T : r0_2> v0_2.getViewModel(clazz: KClass<T>, qualifier: Qualifier?, parameters: (() -> ParametersHolder)?): T {
    return app.flow.getViewModel(p_2.g(this as ComponentCallbacks), this, clazz, qualifier, parameters)
}
