/*
 * Bundles the search context for navigating from the home screen to the around-me results screen:
 * a category title, search text, group tags, a PlaceSearchModel, two category ids and a favorite
 * flag. getArguments writes each of these under a snake_case key and decides at runtime how to
 * store the PlaceSearchModel. equals and hashCode both use all seven fields.
 */
package app.aroundme.listeners

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import me.unique.map.unique.R
import me.unique.map.unique.data.model.PlaceSearchModel
import java.io.Serializable

class ActionToTelnoRenFragment(
    val catTitle: String?,
    val searchText: String?,
    val groupTags: String?,
    val places: PlaceSearchModel?,
    val singleCatId: Int,
    val catIdWidget: Int,
    val favorite: Boolean
) : NavDirections {
    override fun getActionId(): Int = R.id.action_aroundMeHomeFragment_to_telnoRenFragment_InAroundMe

    override fun getArguments(): Bundle =
        Bundle().apply {
            putString("cat_title", catTitle)
            putInt("single_cat_id", singleCatId)
            putInt("cat_id_widget", catIdWidget)
            putString("search_text", searchText)
            putString("group_tags", groupTags)

            // The branch depends on PlaceSearchModel's class, not on the places value, so a null
            // places still goes through the chosen put as a null entry. If a type implements both
            // interfaces, Parcelable is checked first and wins.
            if(Parcelable::class.java.isAssignableFrom(PlaceSearchModel::class.java)) {
                putParcelable("places", places as Parcelable?)
            } else if(Serializable::class.java.isAssignableFrom(PlaceSearchModel::class.java)) {
                putSerializable("places", places as Serializable?)
            } else {
                // This is reached only when PlaceSearchModel implements neither interface, and
                // then every call to getArguments throws.
                throw UnsupportedOperationException(PlaceSearchModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            putBoolean("favorite", favorite)
        }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is ActionToTelnoRenFragment) return false

        return catTitle == other.catTitle && searchText == other.searchText && groupTags == other.groupTags && places == other.places && singleCatId == other.singleCatId && catIdWidget == other.catIdWidget && favorite == other.favorite
    }

    override fun hashCode(): Int {
        return 31 * (31 * (31 * (31 * (31 * (31 * (catTitle?.hashCode() ?: 0) + (searchText?.hashCode() ?: 0))
                + (groupTags?.hashCode() ?: 0)) + (places?.hashCode() ?: 0)) + singleCatId) + catIdWidget) + if(favorite) 1 else 0
    }

    override fun toString(): String {
        return "ActionAroundMeHomeFragmentToTelnoRenFragmentInAroundMe(catTitle=$catTitle, searchText=$searchText, groupTags=$groupTags, places=$places, singleCatId=$singleCatId, catIdWidget=$catIdWidget, favorite=$favorite)"
    }
}
