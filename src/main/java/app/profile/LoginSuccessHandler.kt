/*
 * Sends EditName with the response's name into stateEvents. If that throws, it logs the error and
 * pushes a fixed message with status 0 through ShowRouteMapDialog.
 */
package app.profile

import android.util.Log
import me.unique.map.unique.data.model.UserResponse

class LoginSuccessHandler(private val owner: ProfileViewModel) : (UserResponse) -> Unit {
    override fun invoke(userResponse: UserResponse) {
        try {
            owner.stateEvents.send(ProfileViewModel.ProfileState.EditName(userResponse.name))
        } catch (e: Exception) {
            Log.e("doLogin: ", e.localizedMessage ?: "")

            ShowRouteMapDialog.pushRoute("خطای نامشخص", 0, owner.stateEvents)
        }
    }
}
