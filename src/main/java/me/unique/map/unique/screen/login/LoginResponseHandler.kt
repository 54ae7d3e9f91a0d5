/*
 * Turns a login response into login state: any status other than 401 becomes LoginSuccess with the
 * response's login data, while 401 becomes LoginFailed carrying the server message and code 401.
 */
package me.unique.map.unique.screen.login

import android.util.Log
import me.unique.map.unique.data.model.LoginResponse

class LoginResponseHandler(
    private val vm: LoginVM
) : (LoginResponse) -> Unit {

    override fun invoke(response: LoginResponse) {
        // Only the status is logged; the response carries the session token
        Log.d("login:", response.status.toString())
        if (response.status != 401) {
            // An exception raised here is caught and reported as LoginFailed with code 0.
            try {
                vm.state.value = LoginVM.LoginState.LoginSuccess(response.loginData)
            } catch (e: Exception) {
                Log.e("doLogin: ", e.localizedMessage ?: "")
                vm.state.value = LoginVM.LoginState.LoginFailed("خطای نامشخص", 0)
            }
        } else {
            vm.state.value = LoginVM.LoginState.LoginFailed(response.message, 401)
        }
    }
}
