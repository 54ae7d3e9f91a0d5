/*
 * Error callback for changePassword, routing failures to handleApiError with ShowMessageHandler.
 */
package app.profile

internal class ErrorHandler(private val viewModel: ProfileViewModel) : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        viewModel.handleApiError(error, ShowMessageHandler(viewModel))
    }
}
