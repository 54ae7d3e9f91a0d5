/*
 * Describes a navigation action from the all-categories screen to the destination named by its
 * action id. It carries a category title, search text, group tags, an optional PlaceSearchModel,
 * two category ids and a favorite flag. getArguments writes each value into a Bundle under fixed
 * snake_case keys, and stores the places model by whichever mechanism its class supports.
 */
package app.allcategories

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import me.unique.map.unique.R
import me.unique.map.unique.data.model.PlaceSearchModel
import java.io.Serializable

data class ActionToTelnoRen(
    val catTitle: String?,
    val searchText: String?,
    val groupTags: String?,
    val places: PlaceSearchModel?,
    val singleCatId: Int,
    val catIdWidget: Int,
    val favorite: Boolean
) :
    NavDirections {
    override fun getActionId(): Int = R.id.action_allCategoriesFragment_to_telnoRenFragment_InAroundMe

    override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("cat_title", this.catTitle)
            result.putInt("single_cat_id", this.singleCatId)
            result.putInt("cat_id_widget", this.catIdWidget)
            result.putString("search_text", this.searchText)
            result.putString("group_tags", this.groupTags)
            // The check is made on the PlaceSearchModel class, not on the instance, so every call
            // takes the same branch, including when places is null.
            if (Parcelable::class.java.isAssignableFrom(PlaceSearchModel::class.java)) {
                result.putParcelable("places", this.places as Parcelable?)
            } else {
                // This is reached only if the class is neither Parcelable nor Serializable, and
                // building the Bundle then fails with UnsupportedOperationException.
                if (!Serializable::class.java.isAssignableFrom(PlaceSearchModel::class.java)) {
                    throw UnsupportedOperationException(PlaceSearchModel::class.java
                        .getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putSerializable("places", this.places as Serializable?)
            }
            result.putBoolean("favorite", this.favorite)
            return result
        }

    override fun toString(): String =
        "ActionAllCategoriesFragmentToTelnoRenFragmentInAroundMe(catTitle=$catTitle, searchText=$searchText, groupTags=$groupTags, places=$places, singleCatId=$singleCatId, catIdWidget=$catIdWidget, favorite=$favorite)"

}
