/*
 * Navigates to the global sign-in graph through the fragment's nav controller; nothing happens if
 * no controller is found.
 */
package me.unique.map.unique.screen.main.who_where.map.group_detail

import me.unique.map.unique.R
import app.click.NavHelper

class SignInNavigation(private val fragment: ElviLixGroupDetailFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.findNavController(fragment)?.let { NavHelper.navigate(R.id.action_global_signInGraph_InElviLix, it) }
    }
}
