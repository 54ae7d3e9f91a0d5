/*
 * Reacts to a new token: it saves the token to shared state and starts the chat socket when a
 * token appears after being empty. It then either clears the member id and last address, or
 * observes the stored member id and photo values to keep them in shared state.
 */
package me.unique.map.unique.screen.main.home


import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import app.image.DataStoreKeys
import app.navigation.SharedState
import me.unique.map.unique.data.socket.SocketManager
import org.koin.android.ext.android.get

class TextChangeHandler(private val fragment: HomeFragment) : (String) -> Unit {
    override fun invoke(p1: String) {
        // Computed before the token is overwritten: empty to "abc" gives true, but "abc" to "xyz"
        // gives false, so the socket starts only on the empty-to-set transition.
        val restored = SharedState.token.isEmpty() && p1.isNotEmpty()
        SharedState.token = p1
        // A returning member's session is back: the chat socket starts as a sign-in starts it.
        if (restored) fragment.get<SocketManager>().startListeningToServer()

        // An empty token means signed out, so both shared values are reset.
        if (SharedState.token.isEmpty()) {
            SharedState.memberId = 0
            SharedState.lastAddress = ""
        } else {
            // Observers are bound to viewLifecycleOwner and stop when the view is destroyed;
            // viewLifecycleOwner throws if no view exists yet.
            fragment.viewModel.getIntFlow(
                fragment.requireContext(),
                DataStoreKeys.memberId
            ).asLiveData().observe(fragment.viewLifecycleOwner, Observer(AccuracySetter))

            // The stored photo value is what flows into lastAddress, through AddressSetter.
            fragment.viewModel.getStringFlow(
                fragment.requireContext(),
                DataStoreKeys.photo
            ).asLiveData().observe(fragment.viewLifecycleOwner, Observer(AddressSetter))
        }
    }
}
