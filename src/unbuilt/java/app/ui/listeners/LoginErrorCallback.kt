/*
 * Turns a login error, through handleApiError, into LoginFailed state on LoginVM.
 */
package app.ui.listeners

class LoginErrorCallback(private val viewModel: LoginVM) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
 viewModel.handleApiError(error){   message, code ->
  viewModel.state.value = LoginVM.LoginState.LoginFailed(
   message,code)
 }
    }
}
