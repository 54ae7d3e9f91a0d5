/*
 * Logs a loaded GroupsData and stores it in the view model's groupsData field through set.
 */
package elvilix

import android.util.Log
import me.unique.map.unique.data.model.GroupsData

class GroupsLoadedHandler(private val viewModel: ElviLixMainVM) : (GroupsData) -> Unit {
    override fun invoke(it: GroupsData) {
        Log.d("slider:", "${it}")
        viewModel.groupsData.set(it)
    }
}
