package chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.image.showToast
import me.unique.map.unique.data.model.ChatMessage
import me.unique.map.unique.screen.main.chatscreen.ChatScreenFragment

class CopyMessageHandler(
    private val fragment: ChatScreenFragment,
    private val message: ChatMessage
) : (Context) -> Unit {
    /**
     * Puts the message text on the clipboard as plain text, then shows a toast. Both use
     * fragment.requireContext() rather than the passed context.
     */
    override fun invoke(context: Context) {
        val clipboard = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("پیام", message.message))
        showToast(fragment, "متن پیام کپی شد.")
    }
}
