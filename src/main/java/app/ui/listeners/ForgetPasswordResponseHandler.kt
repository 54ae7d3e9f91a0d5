/*
 * Maps a forget-password server response onto ForgetPasswordViewModel state. Status 401 becomes
 * ForgetFailed and any other status becomes ForgetSuccess; in both cases a null server message
 * becomes an empty string.
 */
package app.ui.listeners

import android.util.Log
import me.unique.map.unique.data.model.ForgetPasswordResponse

class ForgetPasswordResponseHandler(private val viewModel: ForgetPasswordViewModel) : Function1<ForgetPasswordResponse, Unit> {
    override fun invoke(response: ForgetPasswordResponse) {

                        Log.d("login:", response.toString())
                if (response.status == 401) {
                    // Uses code 0 here, the same code as the fallback below, not the 401 status.
                    viewModel.state.value=  ForgetPasswordViewModel.ForgetPasswordState.ForgetFailed(response.message?:"",0)
                } else {
                    try {
                        viewModel.state.value = ForgetPasswordViewModel.ForgetPasswordState.ForgetSuccess(response.message?:"")
                    } catch (e: Exception) {
                        Log.e("doLogin: ", e.localizedMessage ?: "")
                        // Runs if writing the success state throws: the error is logged and a
                        // fixed fallback message is published.
                        viewModel.state.value=    ForgetPasswordViewModel.ForgetPasswordState.ForgetFailed( "خطای نامشخص",0)
                        return
                    }

                }
            }
        }
