/*
 * Navigation action from the around-me map to the all-categories screen; getArguments packs the
 * four values into a fresh Bundle.
 */
package app.map.popup

import android.os.Bundle
import androidx.navigation.NavDirections
import me.unique.map.unique.R
import me.unique.map.unique.data.model.CategoryModel

data class ActionAroundMeMapOsmFragmentToAllCategoriesFragment(
    val cats: Array<CategoryModel>?,
    val tags: String?,
    val titleCat: String,
    val parentId: Int
) : NavDirections {
    override fun getActionId() = R.id.action_aroundMeMapOsmFragment_to_allCategoriesFragment

    override fun getArguments(): Bundle
        {
            val result = Bundle()
            result.putString("titleCat", titleCat)
            result.putParcelableArray("cats", cats)
            // The key is parent_id, not the property name, so the receiving screen must read that
            // exact key.
            result.putInt("parent_id", parentId)
            result.putString("tags", tags)

            return result
        }
}
