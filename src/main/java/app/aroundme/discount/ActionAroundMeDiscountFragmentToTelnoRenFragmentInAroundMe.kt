/*
 * Describes the move from the discount screen to the TelnoRen destination. getArguments builds a
 * new Bundle on each call and packs the title, search text, group tags, chosen place, two category
 * IDs and the favorite flag under snake-case keys. The destination must read those same keys.
 */
package app.aroundme.discount

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import me.unique.map.unique.R
import me.unique.map.unique.data.model.PlaceSearchModel

data class ActionAroundMeDiscountFragmentToTelnoRenFragmentInAroundMe(
    val catTitle: String?,
    val searchText: String?,
    val groupTags: String?,
    val places: PlaceSearchModel?,
    val singleCatId: kotlin.Int,
    val catIdWidget: kotlin.Int,
    val favorite: Boolean,
) : NavDirections {
    override fun getActionId(): kotlin.Int =
        R.id.action_aroundMeDiscountFragment_to_telnoRenFragment_InAroundMe

    override fun getArguments(): Bundle
        {
            val result = Bundle()
            result.putString("cat_title",
                catTitle
            )
            result.putInt("single_cat_id",
                singleCatId
            )
            result.putInt("cat_id_widget",
                catIdWidget
            )
            result.putString("search_text",
                searchText
            )
            result.putString("group_tags",
                groupTags
            )
            // PlaceSearchModel is fixed when the code is compiled, so the same branch runs on
            // every call. If the class implements both interfaces, Parcelable is used. A null
            // places value is stored as null under the places key in either branch.
            if (Parcelable::class.java.isAssignableFrom(PlaceSearchModel::class.java)) {
                result.putParcelable("places",
                    places as Parcelable?
                )
            } else if (Serializable::class.java.isAssignableFrom(PlaceSearchModel::class.java)) {
                result.putSerializable("places",
                    places as Serializable?
                )
            } else {
                // This branch runs only when PlaceSearchModel implements neither interface, and
                // then every getArguments call throws before a Bundle is returned.
                throw UnsupportedOperationException(PlaceSearchModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putBoolean("favorite",
                favorite
            )
            return result
        }
}
