/*
 * Maps a sign-up response onto RegisterViewModel state. Status 401 becomes Failed with code 401,
 * and any other status becomes RegisterSuccess wrapping response.data.
 */
package app.ui.listeners

import android.util.Log
import me.unique.map.unique.data.model.RegisterResponse

class RegisterResponseHandler(private val viewModel: RegisterViewModel) : Function1<RegisterResponse, Unit> {
    override fun invoke(response: RegisterResponse) {

            if (response.status==401) {
                viewModel.state.value = RegisterViewModel.RegisterState.Failed(
                    message = response.message!!,
                    code = 401
                )
                Log.e("doRegister message ", " ...")
            } else {
                try {
                    Log.d("doRegister:", response.toString())
                    // When data is null, let yields null, so state is set to null and
                    // RegisterStateObserver falls to its else branch, which only restores the
                    // button.
                    viewModel.state.value = response.data?.let { RegisterViewModel.RegisterState.RegisterSuccess(it) }

                } catch (e: Exception) {
                    Log.e("doRegister: doRegister ", e.localizedMessage ?: "")
                    // Runs if building or publishing the success state throws; it publishes a
                    // fixed message with code 0.
                    viewModel.state.value = RegisterViewModel.RegisterState.Failed(
                        message = "خطای نامشخص",
                        code = 0
                    )
                }

            }


    }}
