package chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import utils.showToast
import me.unique.map.unique.data.model.ChatMessage
import me.unique.map.unique.screen.main.chatscreen.ChatScreenFragment

class CopyMessageHandler(
    private val fragment: ChatScreenFragment,
    private val message: ChatMessage
) : (Context) -> Unit {
    /**
     * Puts the message text on the clipboard as plain text, then shows a toast. Both use
     * fragment.o0() rather than the passed context.
     */
    override fun invoke(context: Context) {
        val clipboard = fragment.o0().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("پیام", message.message))
        showToast(fragment.o0(), "متن پیام کپی شد.")
    }
}
