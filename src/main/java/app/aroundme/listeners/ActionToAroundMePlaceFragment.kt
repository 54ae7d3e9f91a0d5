/*
 * Carries a place id, a display name and a deep-link flag for navigating from the home screen to a
 * single-place screen, as a NavDirections that compares by value.
 */
package app.aroundme.listeners

import android.os.Bundle
import androidx.navigation.NavDirections
import me.unique.map.unique.R

/**
 * Every parameter has a default, so ActionToAroundMePlaceFragment() gives id 0, an empty name and
 * isDeepLink false.
 */
class ActionToAroundMePlaceFragment(
    val id: Int = 0,
    val name: String = "",
    val isDeepLink: Boolean = false
) : NavDirections {
    override fun getActionId(): Int = R.id.action_aroundMeHomeFragment_to_aroundMePlaceFragment

    override fun getArguments(): Bundle =
        Bundle().apply {
            putInt("id", id)
            putString("name", name)
            putBoolean("isDeepLink", isDeepLink)
        }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is ActionToAroundMePlaceFragment) return false

        return id == other.id && name == other.name && isDeepLink == other.isDeepLink
    }

    override fun hashCode(): Int {
        return (31 * id + name.hashCode()) * 31 + if(isDeepLink) 1 else 0
    }

    override fun toString(): String {
        return "ActionAroundMeHomeFragmentToAroundMePlaceFragment(id=$id, name=$name, isDeepLink=$isDeepLink)"
    }
}
