/*
 * Passes errors from loading the support account to the view model's handleApiError.
 */
package chat

class ViewModelErrorHandler(private val viewModel: ChatViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.handleApiError(error)
    }
}
