/*
 * Sets the reset-password view model's ui state to Failed with the given message and code.
 */
package me.unique.map.unique.screen.login

class LoginFailureEmitter(
    private val vm: ResetPasswordViewModel
) : (String, Int) -> Unit {

    override fun invoke(message: String, code: Int) {
        vm.uiState.value = ResetPasswordViewModel.ViewState.Failed(message, code)
    }
}
