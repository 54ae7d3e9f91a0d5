/*
 * Reacts to each list-screen event from the view model. Unauthorized, ErrorMessage and any
 * unlisted event all start with refreshOrFetch. Unauthorized may then show a login prompt, and
 * ErrorMessage shows a toast unless its code is 401. Success reloads the groups with a toast and
 * sends a refresh once the fragment is attached. Idle either hides the shimmer or shows the
 * overlay, depending on searchText.
 */
package elvilix

import app.image.withFragmentContext
import app.navigation.SharedState
import me.unique.map.unique.screen.main.who_where.ElviLixListFragment
import app.permission.PermissionChecker
import elvilix.ElviLixListVM.Event

class UiStateObserver(private val fragment: ElviLixListFragment) : (Event) -> Unit {
    override fun invoke(it: Event) {
        when (it) {
            is Event.Unauthorized -> {
                ElviLixListFragment.refreshOrFetch(fragment)
                // The prompt appears only when isNotGranted returns false for the shared token.
                // Its callbacks are the sign-in navigation and the handler that hides the overlay
                // when the result is true.
                if (!PermissionChecker.isNotGranted(SharedState.token)) {
                    fragment.showLoginPrompt(false,
                        MembershipSignInAction(fragment),
                        PermissionResultHandler(fragment)
                    )
                }
            }

            is Event.ErrorMessage -> {
                ElviLixListFragment.refreshOrFetch(fragment)
                // A 401 error gives no toast here, only the refreshOrFetch call above.
                if (it.code != 401)
                    fragment.withFragmentContext(ErrorToastHandler(fragment, it))
            }

            is Event.Success -> {
                fragment.withFragmentContext(NetworkErrorHandler(fragment))
                // RefreshAccountAction is handed to runOnceAttached instead of being called
                // directly here.
                fragment.runOnceAttached(fragment, RefreshAccountAction(fragment))
            }

            is Event.Idle -> {
                // DeleteGroupAction sets searchText to "DELETE" before posting Idle. During a
                // delete, the overlay is therefore shown instead of the shimmer being hidden.
                if (fragment.searchText.isEmpty()) {
                    fragment.shimmerController?.hide()
                } else {
                    fragment.showMainActivityOverlay()
                }
            }
            else -> {
                ElviLixListFragment.refreshOrFetch(fragment)
            }
        }
    }
}
