/*
 * Starts deleting one group. It shows the overlay, sets a non-empty search text, resets events to
 * Idle and then runs deleteGroup on the IO dispatcher, off the main thread.
 */
package elvilix

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.unique.map.unique.screen.main.who_where.ElviLixListFragment

class DeleteGroupAction(private val fragment: ElviLixListFragment, private val groupId: Int) : () -> Unit {
    override fun invoke() {
        fragment.showMainActivityOverlay()
        // UiStateObserver's Idle branch shows the overlay whenever searchText is non-empty, so
        // this value keeps the overlay up instead of hiding the shimmer.
        fragment.searchText = "DELETE"
        val viewModel = fragment.viewModel
        viewModel.events.value = ElviLixListVM.Event.Idle
        CoroutineScope(Dispatchers.IO).launch {
            viewModel.deleteGroup(groupId)
        }
    }
}
