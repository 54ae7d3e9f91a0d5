/*
 * Builds the action that carries a chat member from the group map to the chat screen. It stores
 * the member in the Bundle under chatMember, the same key NavigateToChat puts it under.
 */
package app.elvilix.group

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import me.unique.map.unique.R
import me.unique.map.unique.data.model.ChatMember

data class ActionElviLixGroupMapFragmentToChatScreenFragmentInElviLix(
    val chatMember: ChatMember?
) : NavDirections {
    override fun getActionId(): Int = R.id.action_elviLixGroupMapFragment_to_chatScreenFragment_InElviLix

    override fun getArguments(): Bundle {
            val bundle = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ChatMember::class.java)) {
                // No cast is needed here, which means ChatMember is a Parcelable. A null
                // chatMember is stored as a null value under the key.
                bundle.putParcelable("chatMember", chatMember)
            } else if (Serializable::class.java.isAssignableFrom(ChatMember::class.java)) {
                bundle.putSerializable("chatMember", chatMember as Serializable?)
            } else {
                throw UnsupportedOperationException(
                    ChatMember::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return bundle
        }
}
