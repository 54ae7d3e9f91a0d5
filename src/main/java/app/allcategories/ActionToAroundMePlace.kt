/*
 * Describes a navigation action from the all-categories screen to the around-me place screen. Its
 * arguments Bundle carries a category id, a place name and a deep-link flag, which default to 0,
 * empty and false.
 */
package app.allcategories

import android.os.Bundle
import androidx.navigation.NavDirections
import me.unique.map.unique.R

data class ActionToAroundMePlace(val categoryId: Int = 0, val placeName: String = "",
    val deepLink: Boolean = false) : NavDirections {
    override fun getActionId(): Int = R.id.action_allCategoriesFragment_to_aroundMePlaceFragment

    override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("id", this.categoryId)
            result.putString("name", this.placeName)
            result.putBoolean("isDeepLink", this.deepLink)
            return result
        }

    override fun toString(): String =
        "ActionAllCategoriesFragmentToAroundMePlaceFragment(id=$categoryId, name=$placeName, isDeepLink=$deepLink)"

}
