package app.chat

import android.app.Activity
import me.unique.map.unique.screen.main.way_chat.contact_message.ContactsMessageFragment

/**
 * When invoked with an activity, fires the event on the fragment's view model and never reads the
 * activity.
 */
class ContactsActivityAttachedCallback(private val fragment : ContactsMessageFragment) : (Activity)->Unit {


    override fun invoke(activity : Activity) {
        fragment.viewModel.event.fire()
     }
}
