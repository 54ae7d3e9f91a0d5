/*
 * Rebuilds the navigation arguments from a Bundle: a geoPoint key yields its stored GeoPoint,
 * which may be null, and a missing key yields the default null.
 */
package me.unique.map.unique.screen.main.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import org.osmdroid.util.GeoPoint
import java.io.Serializable

data class NavigationVtmFragmentArgs(
    val geoPoint: GeoPoint? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NavigationVtmFragmentArgs {
            // Uses this class's loader so that a parcelled GeoPoint can be unmarshalled.
            bundle.classLoader = NavigationVtmFragmentArgs::class.java.classLoader

            val geoPoint: GeoPoint? = when {
                bundle.containsKey("geoPoint") -> {
                    // Throws UnsupportedOperationException when GeoPoint is neither Parcelable nor
                    // Serializable, before the value is read.
                    if (!Parcelable::class.java.isAssignableFrom(GeoPoint::class.java) &&
                        !Serializable::class.java.isAssignableFrom(GeoPoint::class.java)
                    ) {
                        throw UnsupportedOperationException(
                            GeoPoint::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.get("geoPoint") as GeoPoint?
                }
                else -> null
            }

            return NavigationVtmFragmentArgs(geoPoint = geoPoint)
        }
    }
}
