/*
 * Posts an API error's message and code to the view model's uiState as a Failed state.
 */
package me.unique.map.unique.screen.login

class FailureHandler(private val viewModel: ResetPasswordViewModel) : ((String, Int) -> Unit) {
    override fun invoke(message: String, errorCode: Int) {
        viewModel.uiState.value = ResetPasswordViewModel.ViewState.Failed(message,errorCode)
    }
}
