/*
 * Maps a login response to screen state. Any status other than 401 becomes LoginSuccess carrying
 * the response's login data. A 401 becomes LoginFailed with the server's message and status.
 */
package me.unique.map.unique.screen.login

import android.util.Log

import me.unique.map.unique.data.model.LoginResponse

internal class LoginResponseHandler2(private val viewModel: LoginVM) : (LoginResponse) -> Unit {
    override fun invoke(p1: LoginResponse) {
        Log.d("login:", p1.toString())

        if (p1.status != 401) {
            try {
                viewModel.state.value = LoginVM.LoginState.LoginSuccess(p1.loginData)
            } catch (throwable: Exception) {
                Log.e("doLogin: ", throwable.localizedMessage ?: "")

                // If setting the success state throws, the user gets a fixed generic failure
                // message with status 0 instead.
                viewModel.state.value = LoginVM.LoginState.LoginFailed("خطای نامشخص", 0)
            }
        } else viewModel.state.value = LoginVM.LoginState.LoginFailed(p1.message, p1.status)
    }

}
