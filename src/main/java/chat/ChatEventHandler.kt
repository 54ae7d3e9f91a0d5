/*
 * Reacts to the chat state. When the list is loaded it hides the fragment's shimmer placeholder,
 * and the loading state does nothing.
 */
package chat

import me.unique.map.unique.screen.main.chatscreen.ChatScreenFragment

class ChatEventHandler(private val fragment: ChatScreenFragment) : androidx.lifecycle.Observer<ChatViewModel.ChatState> {
    override fun onChanged(state: ChatViewModel.ChatState) {
        when (state) {
            is ChatViewModel.ChatState.ChatListLoaded -> fragment.shimmerAdapter?.hide()
            is ChatViewModel.ChatState.ChatLoading -> {}
        }
    }
}
