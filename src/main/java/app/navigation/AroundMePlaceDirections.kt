/*
 * Navigation directions for the global aroundMePlace action that put id, name and isDeepLink into
 * a new Bundle under keys of the same names. They default to 0, an empty string and false.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import me.unique.map.unique.R

data class AroundMePlaceDirections(
        private val id: Int = 0,
        private val name: String = "",
        private val isDeepLink: Boolean = false,
) : NavDirections {

    override fun getActionId(): Int = R.id.action_global_aroundMePlaceFragment_InMain

    override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("id", this.id)
            result.putString("name", this.name)
            result.putBoolean("isDeepLink", this.isDeepLink)
            return result
        }

    override fun toString(): String =
            "ActionGlobalAroundMePlaceFragmentInMain(id=$id, name=$name, isDeepLink=$isDeepLink)"

}
