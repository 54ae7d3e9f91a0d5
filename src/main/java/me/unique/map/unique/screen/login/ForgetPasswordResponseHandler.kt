/*
 * Posts a forget-password answer to uiState as ResendVerifyCode, with a null message replaced by
 * an empty string.
 */
package me.unique.map.unique.screen.login

import me.unique.map.unique.data.model.ForgetPasswordResponse

class ForgetPasswordResponseHandler(private val viewModel: ResetPasswordViewModel) : ((ForgetPasswordResponse) -> Unit) {
    override fun invoke(response: ForgetPasswordResponse) {
        viewModel.uiState.value = ResetPasswordViewModel.ViewState.ResendVerifyCode(response.message ?: "")
    }
}
