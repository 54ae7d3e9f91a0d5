/*
 * Stores a loaded members response in the view model. The whole groupData goes into
 * groupDetailMembers and its members list into groupMembers.
 */
package elvilix

import android.util.Log
import me.unique.map.unique.data.model.GroupMembersResponse

class GroupMembersLoadedHandler(private val viewModel: ElviLixMainVM) : (GroupMembersResponse) -> Unit {
    override fun invoke(it: GroupMembersResponse) {
        Log.d("slider: ", "${it}")
        viewModel.groupDetailMembers.set(it.groupData)
        // This posts null when groupData is null.
        viewModel.groupMembers.value = it.groupData?.members
    }
}
