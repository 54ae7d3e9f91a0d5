package elvilix

/**
 * Only forwards the error to the view model and logs nothing.
 */
class UnknownErrorHandler(private val viewModel: GroupsViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // مدیریت خطا
        viewModel.handleApiError(it)
    }
}
