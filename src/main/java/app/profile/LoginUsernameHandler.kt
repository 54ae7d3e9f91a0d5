/*
 * Sends EditEmail carrying the username given at construction and ignores the response's contents.
 * If sending throws, it logs the error and pushes a fixed message with status 0 through
 * ShowRouteMapDialog.
 */
package app.profile

import android.util.Log
import me.unique.map.unique.data.model.UserResponse

class LoginUsernameHandler(
    private val owner: ProfileViewModel,
    private val username: String
) : (UserResponse) -> Unit {
    override fun invoke(response: UserResponse) {
        try {
            owner.stateEvents.send(ProfileViewModel.ProfileState.EditEmail(username))
        } catch (e: Exception) {
            Log.e("doLogin: ", e.localizedMessage ?: "")

            ShowRouteMapDialog.pushRoute("خطای نامشخص", 0, owner.stateEvents)
        }
    }
}
