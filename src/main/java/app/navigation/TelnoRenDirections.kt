/*
 * Navigation directions for the global telnoRen action. They pack seven values into a Bundle under
 * snake_case keys such as cat_title, single_cat_id and group_tags.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import me.unique.map.unique.R
import me.unique.map.unique.data.model.PlaceSearchModel

data class TelnoRenDirections(
        private val catTitle: String?,
        private val searchText: String?,
        private val groupTags:String?,
        private val places: PlaceSearchModel?,
        private val singleCatId:Int,
        private val catIdWidget:Int,
        private val favorite:Boolean,
) : NavDirections {

    override fun getActionId(): Int = R.id.action_global_telnoRenFragment

    override fun getArguments(): Bundle {
            val result = Bundle()
            // Nullable strings are stored as given, so a null catTitle, searchText or groupTags
            // becomes a key with a null value rather than a missing key.
            result.putString("cat_title", this.catTitle)
            result.putInt("single_cat_id", this.singleCatId)
            result.putInt("cat_id_widget", this.catIdWidget)
            result.putString("search_text", this.searchText)
            result.putString("group_tags", this.groupTags)
            // The type check is on PlaceSearchModel's class. If the class is neither Parcelable
            // nor Serializable, the exception propagates and the partly filled bundle is dropped,
            // so favorite is never added.
            if (Parcelable::class.java.isAssignableFrom(PlaceSearchModel::class.java)) {
                result.putParcelable("places", this.places as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(PlaceSearchModel::class.java)) {
                result.putSerializable("places", this.places as Serializable?)
            } else {
                throw UnsupportedOperationException(
                        PlaceSearchModel::class.java.getName() +
                                " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // Added last, after places. It is reached only when the places branch did not throw.
            result.putBoolean("favorite", this.favorite)
            return result
        }

    override fun toString(): String =
            "ActionGlobalTelnoRenFragment(catTitle=$catTitle, searchText=$searchText, groupTags=$groupTags, places=$places, singleCatId=$singleCatId, catIdWidget=$catIdWidget, favorite=$favorite)"
}
