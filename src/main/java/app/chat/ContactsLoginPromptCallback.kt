package app.chat

import app.image.withFragmentActivity
import me.unique.map.unique.screen.main.way_chat.contact_message.ContactsMessageFragment

/**
 * With true, runs ContactsActivityAttachedCallback through withFragmentActivity to fire the view
 * model event. With false, it does nothing.
 */
class ContactsLoginPromptCallback(private val fragment : ContactsMessageFragment) : (Boolean) -> Unit {
    override fun invoke(isLoggedIn : Boolean) {
        if (isLoggedIn) fragment.withFragmentActivity(
            ContactsActivityAttachedCallback(fragment)
        )
    }
}
