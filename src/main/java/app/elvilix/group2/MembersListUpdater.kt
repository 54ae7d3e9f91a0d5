/*
 * Takes the refreshed member list, hides the loading overlay and submits the list to the adapter's
 * differ. If the adapter or differ is null, the list is dropped.
 */
package app.elvilix.group2

import me.unique.map.unique.data.model.GroupMember
import me.unique.map.unique.screen.main.who_where.map.group_detail.ElviLixGroupDetailFragment

class MembersListUpdater(private val f: ElviLixGroupDetailFragment) : Function1<ArrayList<GroupMember>, Unit> {
    override fun invoke(it: ArrayList<GroupMember>) {
        f.hideMainActivityOverlay()
        f.membersAdapter?.differ?.submitList(it)
    }
}
