/*
 * Holds the chat screen's navigation argument and rebuilds it from a Bundle, as NavArgs classes do
 * for Navigation.
 */
package chat

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import me.unique.map.unique.data.model.ChatMember
import java.io.Serializable

data class ChatScreenFragmentArgs(
    val chatMember: ChatMember?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChatScreenFragmentArgs {
            // The class loader is set before reading, so a ChatMember stored in the bundle can be
            // read back with this app's classes.
            bundle.classLoader = ChatScreenFragmentArgs::class.java.classLoader
            val __chatMember : ChatMember?
            if (bundle.containsKey("chatMember")) {
                // The check looks only at the declared class, so it fails only if ChatMember
                // implements neither interface. A stored null passes and gives a null chatMember.
                if (Parcelable::class.java.isAssignableFrom(ChatMember::class.java) ||
                    Serializable::class.java.isAssignableFrom(ChatMember::class.java)) {
                    __chatMember = bundle.get("chatMember") as ChatMember?
                } else {
                    throw UnsupportedOperationException(ChatMember::class.java.name +
                            " must implement Parcelable or Serializable or must be an" +
                            " Enum.")
                }
            } else {
                // The key must be present even though its value may be null.
                throw IllegalArgumentException("Required argument \"chatMember\" is missing and" +
                        " does not have an android:defaultValue")
            }
            return ChatScreenFragmentArgs(__chatMember)
        }
    }
}
