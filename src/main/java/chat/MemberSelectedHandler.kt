/*
 * When a chat member is chosen, stores it on the fragment and shows its avatar and name in the
 * header. It then starts loading the conversation between the current member and that member.
 */
package chat

import app.binding.ChatRoomBindingBase
import app.image.loadAccountImage
import app.navigation.SharedState
import me.unique.map.unique.data.model.ChatMember
import me.unique.map.unique.screen.main.chatscreen.ChatScreenFragment

class MemberSelectedHandler(
    private val fragment: ChatScreenFragment,
    private val binding: ChatRoomBindingBase
) : androidx.lifecycle.Observer<ChatMember> {
    override fun onChanged(member: ChatMember) {
        fragment.chatMember = member
        // A null id becomes -1, and -1 is still passed to loadMessages.
        val memberId = member.id ?: -1
        loadAccountImage(member.photo ?: "", binding.avatar)
        binding.txtMemberName.text = member.name
        fragment.viewModel.loadMessages(SharedState.memberId, memberId)
    }
}
