/*
 * Sends the user to the sign-in graph through the fragment's nav controller. When
 * findNavController returns null, nothing happens.
 */
package elvilix

import app.click.NavHelper
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.who_where.ElviLixListFragment

class MembershipSignInAction(private val fragment: ElviLixListFragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController(fragment)?.let { navController ->
            NavHelper.navigate(R.id.action_global_signInGraph_InElviLix, navController)
        }
    }
}
