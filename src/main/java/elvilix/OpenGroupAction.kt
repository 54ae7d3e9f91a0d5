/*
 * Navigates from the list to the group map screen for one group. It passes the group, then null
 * and two empty strings as the remaining arguments, and does nothing when no nav controller is
 * found.
 */
package elvilix

import me.unique.map.unique.data.model.GroupsData
import me.unique.map.unique.screen.main.who_where.ElviLixListFragment

class OpenGroupAction(private val fragment: ElviLixListFragment, private val groupsData: GroupsData) : () -> Unit {
    override fun invoke() {
        fragment.findNavController(fragment)?.let { navController ->
            val action = ActionElviLixListFragmentToElviLixGroupMapFragment(groupsData, null, "", "")
            navController.navigate(action)
        }
    }
}
