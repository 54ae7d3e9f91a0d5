/*
 * Packages the arguments for navigating from the around-me home screen to the all-categories
 * screen, as a NavDirections that a NavController can take directly. getArguments writes each
 * constructor value under a fixed string key, and the destination must read them back with the
 * same keys.
 */
package app.aroundme.listeners

import android.os.Bundle
import androidx.navigation.NavDirections
import me.unique.map.unique.R
import me.unique.map.unique.data.model.CategoryModel

class ActionToAllCategoriesFragment(
    val cats: Array<CategoryModel?>?,
    val tags: String?,
    val titleCat: String,
    val parentId: Int
) : NavDirections {
    override fun getActionId(): Int = R.id.action_aroundMeHomeFragment_to_allCategoriesFragment

    override fun getArguments(): Bundle =
        Bundle().apply {
            putString("titleCat", titleCat)
            putParcelableArray("cats", cats)
            // The key is snake case, parent_id, unlike the property name, and the receiving screen
            // must look up this exact key.
            putInt("parent_id", parentId)
            putString("tags", tags)
        }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is ActionToAllCategoriesFragment) return false

        return cats == other.cats && tags == other.tags && titleCat == other.titleCat && parentId == other.parentId
    }

    override fun hashCode(): Int {
        return (31 * (31 * cats.contentHashCode() + (tags?.hashCode() ?: 0)) + titleCat.hashCode()) * 31 + parentId
    }

    override fun toString(): String {
        return "ActionAroundMeHomeFragmentToAllCategoriesFragment(cats=${cats?.contentToString()}, tags=$tags, titleCat=$titleCat, parentId=$parentId)"
    }
}
