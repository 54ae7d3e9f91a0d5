/*
 * When invoked, navigates from the chat screen to the sign-in graph. Nothing happens if the
 * fragment gives no NavController.
 */
package chat

import me.unique.map.unique.R
import me.unique.map.unique.screen.main.chatscreen.ChatScreenFragment
import app.click.NavHelper

class SignInNavigationHandler(private val fragment: ChatScreenFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.findNavController(fragment)?.let {
            NavHelper.navigate(R.id.action_global_signInGraph_inChat, it)
        }
    }
}
