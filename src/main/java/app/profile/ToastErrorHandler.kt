/*
 * Passes the throwable to handleApiError with a ToastMessageHandler as its message callback.
 */
package app.profile

class ToastErrorHandler(private val owner: ProfileViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        owner.handleApiError(throwable, ToastMessageHandler(owner))

    }
}
