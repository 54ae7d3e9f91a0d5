/*
 * Turns a login failure into a LoginFailed state through the view model's API-error handling,
 * replacing a null message with empty text, then logs it.
 */
package me.unique.map.unique.screen.login

import android.util.Log

internal class LoginErrorHandler(private val viewModel: LoginVM) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        viewModel.handleApiError(it) { msg, status ->
            viewModel.state.value = LoginVM.LoginState.LoginFailed(msg ?: "", status)
        }
        Log.e("loginError", it.localizedMessage ?: "")
    }
}
