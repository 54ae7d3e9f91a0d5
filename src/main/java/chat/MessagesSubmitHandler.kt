/*
 * Pushes each loaded message list into the adapter's differ and jumps to position 0, the newest
 * end where addItem puts messages.
 */
package chat

import app.binding.ChatRoomBindingBase
import me.unique.map.unique.data.model.ChatMessage
import me.unique.map.unique.screen.main.chatscreen.ChatScreenFragment

class MessagesSubmitHandler(
    private val fragment: ChatScreenFragment,
    private val binding: ChatRoomBindingBase
) : androidx.lifecycle.Observer<ArrayList<ChatMessage>> {
    override fun onChanged(messages: ArrayList<ChatMessage>) {
        fragment.chatAdapter.differ.submitList(messages)
        // An empty list skips the scroll. Because messageList is nullable, the scroll is also
        // skipped when the binding has no list view.
        if (messages.isNotEmpty()) {
            binding.messageList?.scrollToPosition(0)
        }
    }
}
