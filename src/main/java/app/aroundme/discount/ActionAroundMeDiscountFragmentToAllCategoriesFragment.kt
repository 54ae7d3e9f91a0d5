/*
 * Describes the move from the discount screen to the all-categories screen. The action ID picks
 * the route in the navigation graph, and getArguments packs the four values into a new Bundle on
 * each call. The destination must read the keys as written here, such as parent_id for parentId.
 * The cats and tags values may be null.
 */
package app.aroundme.discount

import android.os.Bundle
import androidx.navigation.NavDirections
import me.unique.map.unique.R
import me.unique.map.unique.data.model.CategoryModel

data class ActionAroundMeDiscountFragmentToAllCategoriesFragment(
    val cats: Array<CategoryModel>?,
    val tags: String?,
    val titleCat: String,
    val parentId: kotlin.Int,
) : NavDirections {
    override fun getActionId(): kotlin.Int =
        R.id.action_aroundMeDiscountFragment_to_allCategoriesFragment

    override fun getArguments(): Bundle
        {
            val result = Bundle()
            result.putString("titleCat",
                titleCat
            )
            result.putParcelableArray("cats",
                cats
            )
            result.putInt("parent_id",
                parentId
            )
            result.putString("tags",
                tags
            )
            return result
        }
}
