/*
 * A Throwable callback that forwards every error unchanged to handleApiError.
 */
package elvilix

class UnknownErrorHandler(private val viewModel: ElviLixMainVM) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // مدیریت خطا
        viewModel.handleApiError(it)
    }
}
