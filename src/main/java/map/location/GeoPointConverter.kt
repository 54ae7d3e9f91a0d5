/*
 * Converts points between Google LatLng, osmdroid and VTM GeoPoint, MyGeoPoint and Coordinate by
 * copying latitude and longitude unchanged. It also extracts zip archives and range-checks
 * coordinates. Each converter builds a new object and keeps no state.
 */
package map.location

import com.google.android.gms.maps.model.LatLng
import coordinates.Coordinate
import me.unique.map.unique.data.model.MyGeoPoint
import org.osmdroid.util.GeoPoint
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipFile

object GeoPointConverter {
    fun toGeoPoint(location: LatLng): GeoPoint {
        return GeoPoint(location!!.latitude, location.longitude)
    }

    @JvmStatic
    fun toLatLng(geoPoint: GeoPoint): LatLng {
        return LatLng(geoPoint.latitude, geoPoint.longitude)
    }

    fun toGeoPoint(point: MyGeoPoint): GeoPoint {
        return GeoPoint(point.mLatitude, point.mLongitude)
    }

    fun toMyGeoPoint(point: GeoPoint): MyGeoPoint {
        return MyGeoPoint(point.latitude, point.longitude)
    }

    /** A VTM map point as an osmdroid one. */
    @JvmStatic
    fun fromGeoPoint(point: org.oscim.core.GeoPoint): GeoPoint = GeoPoint(point.latitude, point.longitude)

    fun convert(point: GeoPoint): MyGeoPoint = toMyGeoPoint(point)

    /**
     * A null point throws NullPointerException from the !! rather than returning a default.
     */
    fun toGeoPoint(point: Coordinate?): GeoPoint {

        return GeoPoint(point!!.latitude(), point.longitude())

    }

    fun toCoordinate(latlng: LatLng): Coordinate? {
        return Coordinate(latlng.latitude, latlng.longitude);
    }

    @Throws(IOException::class)
    fun unzip(zipFile: File, targetDirectory: String) {
        val file = File(targetDirectory)
        if (!file.exists()) file.mkdir()
        // entries must stay inside the target directory
        val canonicalTarget = file.canonicalPath + File.separator
        val zip = ZipFile(zipFile)
        zip.use { zip ->
            zip.entries().asSequence().forEach { entry ->
                zip.getInputStream(entry).use { input ->
                    val filePath = targetDirectory + File.separator + entry.name
                    // Entries whose resolved path falls outside the target are skipped silently,
                    // and extraction goes on with the next one.
                    if (!File(filePath).canonicalPath.startsWith(canonicalTarget)) return@use
                    if (!entry.isDirectory) {
                        // A file entry needs its parent directory to exist already, otherwise
                        // FileOutputStream throws and the IOException ends the whole extraction.
                        BufferedOutputStream(FileOutputStream(filePath)).use { bos ->
                        val bytesIn = ByteArray(4096)
                        var read: Int
                        while (input.read(bytesIn).also { read = it } != -1) {
                            bos.write(bytesIn, 0, read)
                        }
                        }
                    } else {
                        val dir = File(filePath)
                        dir.mkdir()
                    }


                }
            }
        }

    }


    fun isValidCoordinate(latitude: Double, longitude: Double): Boolean {
        // Bounds are inclusive, so (90, 180) passes and (90.5, 0) fails; NaN passes because every
        // comparison with it is false.
        return !(latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180)
    }
}
