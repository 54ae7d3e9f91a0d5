/*
 * Passes the throwable to handleApiError with a MessageToastHandler as its message callback.
 */
package app.profile

class ProfileErrorHandler(private val owner: ProfileViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        owner.handleApiError(throwable, MessageToastHandler(owner))

    }
}
