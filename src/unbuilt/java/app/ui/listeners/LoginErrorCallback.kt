package app.ui.listeners

/**
 * Routes API errors into LoginFailed, keeping handleApiError's message and code.
 */
class LoginErrorCallback(private val viewModel: LoginViewModel) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
 viewModel.handleApiError(error){   message, code ->
  viewModel.state.value = LoginViewModel.LoginState.LoginFailed(
   message,code)
 }
    }
}
