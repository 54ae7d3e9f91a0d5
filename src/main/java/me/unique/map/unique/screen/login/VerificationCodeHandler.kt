/*
 * Maps a verification-code check response to the VerifyAccount view state, using an empty string
 * when the response message is null.
 */
package me.unique.map.unique.screen.login

import me.unique.map.unique.data.model.CheckVerificationCode

class VerificationCodeHandler(
    private val vm: ResetPasswordViewModel
) : (CheckVerificationCode) -> Unit {

    override fun invoke(code: CheckVerificationCode) {
        vm.uiState.value = ResetPasswordViewModel.ViewState.VerifyAccount(code.message ?: "")
    }
}
