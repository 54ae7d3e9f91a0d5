/*
 * Opens the chat sign-in graph through NavHelper, using the fragment's nav controller.
 */
package app.chat

import app.click.NavHelper
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.way_chat.contact_message.ContactsMessageFragment

class ContactsSignInAction(
    private val fragment : ContactsMessageFragment
) : () -> Unit {

    override fun invoke() {
        val navController = fragment.findNavController(fragment)

        // The fragment's findNavController can return null, and in that case no navigation
        // happens.
        if (navController != null) {
            NavHelper.navigate(
                R.id.action_global_signInGraph_inChat,
                navController,
            )
        }
    }
}
