/*
 * Acts on a successful contacts response according to its status. A 401 with no token opens a
 * login prompt that uses ContactsSignInAction and ContactsLoginPromptCallback. A successful
 * response hides the shimmer and fills the list once the fragment is attached. Any other response
 * hides the shimmer and passes the error code to handleApiError with the chat tag.
 */
package app.chat

import app.api.ApiResponse
import app.navigation.SharedState
import app.resource.Resource
import app.util.isUnset
import me.unique.map.unique.data.model.ChatMember
import me.unique.map.unique.screen.main.way_chat.contact_message.ContactsMessageFragment

class ContactsStateHandler(
    private val state : Resource<ApiResponse<ArrayList<ChatMember>>>?,
    private val fragment : ContactsMessageFragment
) : () -> Unit {

    override fun invoke() {
        // The cast throws unless state is a Resource.Success. ContactsStateObserver creates this
        // handler only in that case.
        val response = (state as Resource.Success).response

        if (response.error.code == 401) {

            // A 401 while a token is set matches no branch here, so nothing runs and the shimmer
            // is not hidden.
            if (SharedState.token.isUnset()) {

                fragment.showLoginPrompt(
                    backPress = false,
                    callbackTo = ContactsSignInAction(fragment),
                    callback = ContactsLoginPromptCallback(fragment)
                )
            }
        } else if (response.isSuccessful) {


            fragment.shimmerManager?.hide()

            fragment.runOnceAttached(
                fragment,
                ContactsStateLoadedAction(fragment,state)
            )

        } else {
            fragment.shimmerManager?.hide()

            fragment.handleApiError((state as Resource.Success).response.error.code,"chat")
        }
    }
}
