/*
 * Navigation directions to the chat screen that hand over one nullable ChatMember under the key
 * chatMember.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import me.unique.map.unique.R
import me.unique.map.unique.data.model.ChatMember

data class ChatScreenDirections(private val chatMember: ChatMember?) : NavDirections {

    override fun getActionId(): Int = R.id.action_global_chatScreenFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // Whether ChatMember is Parcelable or Serializable is decided by its class, so a null
        // member still goes in. If the class is neither, every getArguments call throws
        // UnsupportedOperationException instead of returning a bundle.
        if (Parcelable::class.java.isAssignableFrom(ChatMember::class.java)) {
                result.putParcelable("chatMember", this.chatMember as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ChatMember::class.java)) {
                result.putSerializable("chatMember", this.chatMember as Serializable?)
            } else {
                throw UnsupportedOperationException(ChatMember::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
        return result
    }

    override fun toString(): String = "ActionGlobalChatScreenFragment(chatMember=$chatMember)"
}
