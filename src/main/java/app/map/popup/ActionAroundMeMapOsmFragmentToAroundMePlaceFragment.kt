/*
 * Navigation action from the around-me map to a single place screen; its defaults of 0, an empty
 * name and false let it be built with no arguments.
 */
package app.map.popup

import android.os.Bundle
import androidx.navigation.NavDirections
import me.unique.map.unique.R

data class ActionAroundMeMapOsmFragmentToAroundMePlaceFragment(
    val id: Int = 0,
    val name: String = "",
    val isDeepLink: Boolean = false
) : NavDirections {
    override fun getActionId() = R.id.action_aroundMeMapOsmFragment_to_aroundMePlaceFragment

    override fun getArguments(): Bundle
        {
            val result = Bundle()
            result.putInt("id", id)
            result.putString("name", name)
            result.putBoolean("isDeepLink", isDeepLink)
            return result
        }
}
