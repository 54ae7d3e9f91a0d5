/*
 * Shows the message of an error state as a toast, and uses a fixed fallback text when the message
 * is null.
 */
package app.chat

import android.content.Context
import app.api.ApiResponse
import app.image.showToast
import app.resource.Resource
import me.unique.map.unique.data.model.ChatMember
import me.unique.map.unique.screen.main.way_chat.contact_message.ContactsMessageFragment

class ContactsErrorCallback(private val fragment: ContactsMessageFragment,private val state : Resource<ApiResponse<ArrayList<ChatMember>>>?
) : (Context) -> Unit {

    override fun invoke(context : Context) {
        // Uses the fragment's context rather than the one passed in. The cast throws unless state
        // is a Resource.Error, so this should be built only for error states.
        fragment.requireContext().showToast(
            text = ((state as Resource.Error).message)
                ?: "خطا"
        )
    }
}
