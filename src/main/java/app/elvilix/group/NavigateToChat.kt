/*
 * A no-argument callback that copies the member's id, name, mobile and photo into a ChatMember and
 * navigates to the chat screen with it.
 */
package app.elvilix.group

import android.os.Bundle
import me.unique.map.unique.data.model.ChatMember
import me.unique.map.unique.data.model.GroupMember
import me.unique.map.unique.screen.main.who_where.map.ElviLixGroupMapFragment

internal class NavigateToChat(
    private val member: GroupMember,
    private val fragment: ElviLixGroupMapFragment
) : () -> Unit {
    override fun invoke() {
        val bundle = Bundle()
        val chatMember = ChatMember(member.id, member.name, member.mobile, member.photo)
        bundle.putParcelable("chatMember", chatMember)
        // The safe call skips navigation silently when findNavController returns null.
        fragment.findNavController(fragment)?.navigate(
            ActionElviLixGroupMapFragmentToChatScreenFragmentInElviLix(chatMember)
        )
    }
}
