/*
 * Wraps a reset-code check result in VerifyCodePassword on uiState. The confirm-phone handler
 * reads the reset token from it.
 */
package me.unique.map.unique.screen.login

import me.unique.map.unique.data.model.CheckVerificationCode

class VerifyCodeResultHandler(private val viewModel: ResetPasswordViewModel) : ((CheckVerificationCode) -> Unit) {
    override fun invoke(result: CheckVerificationCode) {
        viewModel.uiState.value = ResetPasswordViewModel.ViewState.VerifyCodePassword(result)
    }
}
