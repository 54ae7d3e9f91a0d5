/*
 * A Throwable callback that forwards every fetch error unchanged to handleApiError.
 */
package elvilix

class FetchErrorHandler(private val viewModel: ElviLixMainVM) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        viewModel.handleApiError(it)
    }
}
