/*
 * Navigation directions for R.id.action_global_navigationVtmFragment_InSaveRoute, putting an
 * optional GeoPoint under the key geoPoint. They differ from AroundMeNavDirections only in action
 * id and toString text.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import me.unique.map.unique.R
import org.osmdroid.util.GeoPoint

data class SaveRouteDirections(
        private val geoPoint: GeoPoint? = null
) : NavDirections {

    override fun getActionId(): Int = R.id.action_global_navigationVtmFragment_InSaveRoute

    override fun getArguments(): Bundle {
            val result = Bundle()
            // With no else branch, a GeoPoint type that is neither Parcelable nor Serializable
            // leaves the bundle empty rather than throwing.
            if (Parcelable::class.java.isAssignableFrom(GeoPoint::class.java)) {
                result.putParcelable("geoPoint", this.geoPoint as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(GeoPoint::class.java)) {
                result.putSerializable("geoPoint", this.geoPoint as Serializable?)
            }
            return result
        }

    override fun toString(): String = "ActionGlobalNavigationVtmFragmentInSaveRoute(geoPoint=$geoPoint)"
}
