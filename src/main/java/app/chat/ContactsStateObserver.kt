/*
 * Receives contact list states and acts on each one once the fragment is attached. Success goes to
 * ContactsStateHandler. An error hides the shimmer and shows a toast through
 * ContactsErrorCallback. Any other state hides the shimmer.
 */
package app.chat

import app.api.ApiResponse
import app.base.AttachFragmentAction
import app.image.checkIfFragmentAttached
import app.resource.Resource
import me.unique.map.unique.data.model.ChatMember
import me.unique.map.unique.screen.main.way_chat.contact_message.ContactsMessageFragment

class ContactsStateObserver(private val fragment : ContactsMessageFragment) : androidx.lifecycle.Observer<Resource<ApiResponse<ArrayList<ChatMember>>>?> {

    override fun onChanged(state: Resource<ApiResponse<ArrayList<ChatMember>>>?) {
        // Builds an AttachFragmentAction, setting its flag only when the state is
        // Resource.Loading.
        fragment.runOnceAttached(fragment) {
            AttachFragmentAction(
                fragment,
                fragment,
                state is Resource.Loading
            )
        }

        when (state) {
            is Resource.Success -> fragment.runOnceAttached(fragment, ContactsStateHandler(state,fragment))

            is Resource.Error -> {

                fragment.shimmerManager?.hide()

                fragment.checkIfFragmentAttached(
                    ContactsErrorCallback(fragment,state)
                )
            }
            else -> {
                // Both Loading and null states reach this branch.
                fragment.shimmerManager?.hide()
            }
        }
    }
}
