/*
 * Turns a failed forget-password request into ForgetFailed state through handleApiError, with a
 * null message becoming an empty string.
 */
package app.ui.listeners

class ForgetPasswordErrorCallback(private val viewModel: ForgetPasswordViewModel) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
 viewModel.handleApiError(error){   message, code ->
  viewModel.state.value =ForgetPasswordViewModel.ForgetPasswordState.ForgetFailed(
   message ?: "",code)
 }
    }
}
