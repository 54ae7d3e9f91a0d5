/*
 * Publishes a members response's list to memberItems. A null list is skipped, so the previous
 * value stays in place.
 */
package elvilix

import me.unique.map.unique.data.model.Members

class MembersLoadedHandler(private val viewModel: ElviLixMainVM) : (Members) -> Unit {
    override fun invoke(it: Members) {
        if (it.members != null)
            viewModel.memberItems.value = it.members
    }
}
