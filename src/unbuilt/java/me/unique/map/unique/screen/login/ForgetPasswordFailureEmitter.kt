/*
 * Publishes a failure message and code as the Failed view state on the given view model.
 */
package me.unique.map.unique.screen.login

class ForgetPasswordFailureEmitter(
    private val fragment: ResetPasswordViewModel
) : (String, Int) -> Unit {

    override fun invoke(message: String, code: Int) {
        fragment.uiState.value = ResetPasswordViewModel.ViewState.Failed(message, code)
    }
}
