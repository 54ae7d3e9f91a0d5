/*
 * Groups text and distance helpers: Persian-to-Latin digit conversion and uppercase hex encoding.
 * It also covers straight-line distance in metres between two LatLng points and formats that
 * distance as metres or kilometres with fixed suffix strings. It computes a destination point from
 * a start, a bearing and a distance. The functions keep no state, and distanceBetween simply
 * delegates to distanceMeters.
 */
package map.location

import android.location.Location
import android.os.Handler
import android.os.Looper
import android.view.animation.LinearInterpolator
import com.google.android.gms.maps.model.LatLng
import kotlin.math.roundToInt

object PhoneNumberFormatter {

    init {
        val lastHandler = Handler(Looper.getMainLooper())
        val interpolator = LinearInterpolator()


    }

    // Replaces Persian digits with Latin digits
    fun toLatinDigits(text: String): String {
        // Each replace maps one Persian digit to an ASCII digit that no later replace matches, so
        // the order of the calls doesn't change the result.
        var latinDigits: String = text
        latinDigits = latinDigits.replace("\u06f1", "1")
        latinDigits = latinDigits.replace("\u06f2", "2")
        latinDigits = latinDigits.replace("\u06f3", "3")
        latinDigits = latinDigits.replace("\u06f4", "4")
        latinDigits = latinDigits.replace("\u06f5", "5")
        latinDigits = latinDigits.replace("\u06f6", "6")
        latinDigits = latinDigits.replace("\u06f7", "7")
        latinDigits = latinDigits.replace("\u06f8", "8")
        latinDigits = latinDigits.replace("\u06f0", "0")
        latinDigits = latinDigits.replace("\u06f9", "9")
        return latinDigits
    }

    fun toHexString(bytes: ByteArray): String {
        val hexArray = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')
        val hexChars = CharArray(bytes.size * 2)
        for (j in bytes.indices) {
            // Masking with 0xFF turns a negative byte into 0..255, so byte 0xAB (-85) becomes 171,
            // giving 'A' from the high nibble and 'B' from the low one.
            val v = bytes[j].toInt() and 0xFF
            hexChars[j * 2] = hexArray[v ushr 4]
            hexChars[j * 2 + 1] = hexArray[v and 0x0F]
        }
        return String(hexChars)
    }


    fun formatDistance(distanceValue: Int): String {
        val frm = if (distanceValue < 1000) {
            // Below 1000 the value is truncated to a multiple of 10, e.g. 987 becomes 980.
            val ll = (distanceValue / 10) * 10
            "${ll} \u0645\u062a\u0631"
        } else {
            // Integer division drops the metres below 100 before dividing by 10.0, so 2345 gives
            // 2.3 and 1999 gives 1.9, never rounding up.
            val kiloLength = distanceValue / 100 / 10.toDouble()
            "$kiloLength \u06a9\u06cc\u0644\u0648\u0645\u062a\u0631"
        }
        return frm
    }

    fun distanceMeters(currentLatLng: LatLng?, destination: LatLng?): Int {
        var distance = 0
        // Returns 0 when either point is null, the same as for two identical points; distanceTo's
        // float metres are truncated by toInt.
        if (currentLatLng != null && destination != null) {
            val myLocation = Location("point A")
            myLocation.latitude = destination.latitude
            myLocation.longitude = destination.longitude
            val distanceAB = Location("point B")
            distanceAB.latitude = currentLatLng.latitude
            distanceAB.longitude = currentLatLng.longitude
            distance = myLocation.distanceTo(distanceAB).toInt()
        }
        return distance
    }


    fun distanceText(currentLatLng: LatLng, destination: LatLng?): String {
        val myLocation = Location("point A")
        myLocation.latitude = destination!!.latitude
        myLocation.longitude = destination.longitude
        val distanceAB = Location("point B")
        distanceAB.latitude = currentLatLng.latitude
        distanceAB.longitude = currentLatLng.longitude
        // Unlike distanceMeters, the metres are rounded here, and a null destination throws from
        // the !! above.
        val distance = myLocation.distanceTo(distanceAB).roundToInt()
        return if (distance < 1000) {
            val ll = (distance / 10) * 10
            "${ll} \u0645\u062a\u0631"
        } else {
            // This is all-integer division, so kilometres are whole: 2345 m yields 2, where
            // formatDistance would show 2.3.
            val kiloLength = distance / 100 / 10
            "$kiloLength \u06a9\u06cc\u0644\u0648\u0645\u062a\u0631"
        }
    }



    /** Great-circle distance in metres between two points (the rounded-down distanceMeters). */
    fun distanceBetween(from: LatLng?, to: LatLng?): Int = distanceMeters(from, to)

    /**
     * The point reached from origin after distanceKm along the initial bearing (degrees from
     * north), on a sphere of the earth's mean radius.
     */
    fun destinationFromOriginBearingDistance(origin: LatLng, bearing: Double, distanceKm: Double): LatLng {
        val radius = 6371.0088
        // Angular distance in radians: 100 km gives about 0.0157.
        val angular = distanceKm / radius
        val theta = Math.toRadians(bearing)
        val lat1 = Math.toRadians(origin.latitude)
        val lng1 = Math.toRadians(origin.longitude)
        // Spherical formula for the destination latitude from the start latitude, the angular
        // distance and the bearing.
        val lat2 = Math.asin(Math.sin(lat1) * Math.cos(angular) + Math.cos(lat1) * Math.sin(angular) * Math.cos(theta))
        val lng2 = lng1 + Math.atan2(
            Math.sin(theta) * Math.sin(angular) * Math.cos(lat1),
            Math.cos(angular) - Math.sin(lat1) * Math.sin(lat2)
        )
        // Adding 540, taking the remainder by 360 and subtracting 180 wraps longitude into [-180,
        // 180): 190 becomes 730 % 360 - 180 = -170.
        return LatLng(Math.toDegrees(lat2), (Math.toDegrees(lng2) + 540) % 360 - 180)
    }
}
