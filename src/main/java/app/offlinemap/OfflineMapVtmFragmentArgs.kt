/*
 * Holds the two navigation arguments of the offline VTM map screen, boundingBox and cityName, as
 * non-null strings, and builds them from a Bundle. fromBundle throws IllegalArgumentException when
 * either key is absent or maps to null.
 */
package app.offlinemap

import android.os.Bundle
import androidx.navigation.NavArgs

data class OfflineMapVtmFragmentArgs(
    val boundingBox: String,
    val cityName: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): app.offlinemap.OfflineMapVtmFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read.
            bundle.classLoader = app.offlinemap.OfflineMapVtmFragmentArgs::class.java.classLoader
            // boundingBox is checked first, so a bundle that lacks both keys reports the error for
            // boundingBox.
            val __boundingBox: String?
            if (bundle.containsKey("boundingBox")) {
                __boundingBox = bundle.getString("boundingBox")
                if (__boundingBox == null) {
                    throw IllegalArgumentException("Argument \"boundingBox\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"boundingBox\" is missing and does not have an android:defaultValue")
            }
            val __cityName: String?
            if (bundle.containsKey("cityName")) {
                __cityName = bundle.getString("cityName")
                if (__cityName == null) {
                    throw IllegalArgumentException("Argument \"cityName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cityName\" is missing and does not have an android:defaultValue")
            }
            // Both values are kept as the raw strings from the bundle, with no parsing.
            return app.offlinemap.OfflineMapVtmFragmentArgs(__boundingBox, __cityName)
        }
    }
}
