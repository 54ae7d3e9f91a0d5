/*
 * Shows an error event's message as a toast, using the fragment's context rather than the one
 * passed in.
 */
package elvilix

import android.content.Context
import app.image.showToast
import me.unique.map.unique.screen.main.who_where.ElviLixListFragment

class ErrorToastHandler(private val fragment: ElviLixListFragment, private val state: ElviLixListVM.Event) : (Context) -> Unit {
    override fun invoke(context: Context) {
        // The event must be an ErrorMessage; any other type makes this cast throw
        // ClassCastException.
        fragment.requireContext().showToast((state as ElviLixListVM.Event.ErrorMessage).message)
    }
}
