/*
 * Navigation directions for R.id.action_global_navigationVtmFragment_InAroundMe, carrying one
 * optional GeoPoint under the key geoPoint.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import me.unique.map.unique.R
import org.osmdroid.util.GeoPoint
import java.io.Serializable

data class AroundMeNavDirections(
    private val geoPoint: GeoPoint? = null
) : NavDirections {

    override fun getActionId(): Int = R.id.action_global_navigationVtmFragment_InAroundMe

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The check is on GeoPoint's class, not the instance, so a null geoPoint is still stored.
        // If GeoPoint were neither Parcelable nor Serializable, the bundle would come back empty
        // instead of throwing.
        if (Parcelable::class.java.isAssignableFrom(GeoPoint::class.java)) {
                result.putParcelable("geoPoint", this.geoPoint as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(GeoPoint::class.java)) {
                result.putSerializable("geoPoint", this.geoPoint as Serializable?)
            }
        return result
    }

    override fun toString(): String = "ActionGlobalNavigationVtmFragmentInAroundMe(geoPoint=$geoPoint)"
}
