/*
 * Callback that smooth-scrolls the binding's messageList to position 0 once a new chat message has
 * been added.
 */
package me.unique.map.unique.screen.main.chatscreen

import app.binding.ChatRoomBindingBase
import kotlin.jvm.internal.Lambda

class ChatScrollAction(
    private val viewModel: ChatRoomBindingBase
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        viewModel.messageList.smoothScrollToPosition(0)
    }
}
