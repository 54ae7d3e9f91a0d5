/*
 * Forwards errors from marking a message as seen to the view model's handleApiError.
 */
package chat

class ErrorReportHandler(private val viewModel: ChatViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.handleApiError(error)
    }
}
