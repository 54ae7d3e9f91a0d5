/*
 * Same behaviour as LoginErrorHandler: the view model's API-error callback sets LoginFailed, using
 * empty text for a null message, and the throwable's localized message is logged.
 */
package me.unique.map.unique.screen.login

import android.util.Log

internal class LoginErrorNotifier(private val viewModel: LoginVM) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.handleApiError(throwable) { msg, status ->
            viewModel.state.value = LoginVM.LoginState.LoginFailed(msg ?: "", status)
        }
        Log.e("loginError", throwable.localizedMessage ?: "")
    }


}
