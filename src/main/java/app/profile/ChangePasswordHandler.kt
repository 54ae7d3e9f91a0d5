/*
 * Success callback for ProfileViewModel.changePassword: posts the response message as ChangePass
 * on stateEvents, and if that throws, logs the error and pushes a fixed message with code 0
 * through ShowRouteMapDialog.pushRoute.
 */
package app.profile

import android.util.Log
import me.unique.map.unique.data.model.ChangePasswordResponse

internal class ChangePasswordHandler(private val viewModel: ProfileViewModel) : Function1<ChangePasswordResponse, Unit> {

    override fun invoke(it: ChangePasswordResponse) {
        try {
            viewModel.stateEvents.value = ProfileViewModel.ProfileState.ChangePass(it.message)
        } catch (ex: Exception) {
            val errorMessage = ex.localizedMessage
            Log.e("doLogin: ", errorMessage ?: "")
            ShowRouteMapDialog.pushRoute(
                "خطای نامشخص", 0, viewModel.stateEvents
            )
        }
    }
}
