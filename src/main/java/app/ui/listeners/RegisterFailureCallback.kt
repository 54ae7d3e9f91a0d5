/*
 * Publishes a Failed register state carrying the message and code it receives, unchanged.
 */
package app.ui.listeners

class RegisterFailureCallback(private val viewModel: RegisterViewModel) : Function2<String, Int, Unit> {
    override fun invoke(message: String, code: Int) {
       viewModel.state.value= RegisterViewModel.RegisterState.Failed(message , code )
    }
}
