/*
 * Describes the move from the home screen to the navigation map screen, carrying an optional
 * GeoPoint in the arguments under the key geoPoint.
 */
package app.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import me.unique.map.unique.R
import org.osmdroid.util.GeoPoint

data class ActionHomeFragmentToNavigationVtmFragment(val geoPoint: GeoPoint? =null) : NavDirections {
    override fun getActionId(): Int = R.id.action_homeFragment_to_navigationVtmFragment

    override fun getArguments(): Bundle {
            val result = Bundle()
            // GeoPoint is tested as Parcelable first, then as Serializable; if it is neither, the
            // bundle comes back without the key, and a null geoPoint is still stored when a branch
            // matches.
            if (Parcelable::class.java.isAssignableFrom(GeoPoint::class.java)) {
                result.putParcelable("geoPoint", geoPoint)
            } else if (Serializable::class.java.isAssignableFrom(GeoPoint::class.java)) {
                result.putSerializable("geoPoint",  geoPoint)
            }
            return result
        }
}
