/*
 * A (Context) -> Unit callback that toasts the message of a ProfileFailed event. The cast happens
 * at invoke time, so any other state throws only when the callback runs.
 */
package app.profile

import android.content.Context
import app.image.showToast
import me.unique.map.unique.screen.main.profile.ProfileFragment

class ResultToastLauncher(
    private val fragment: ProfileFragment,
    private val event: ProfileViewModel.ProfileState
) : (Context) -> Unit {
    override fun invoke(view: Context) {
        showToast(
            fragment,
            (event as ProfileViewModel.ProfileState.ProfileFailed).message
        )
    }
}
