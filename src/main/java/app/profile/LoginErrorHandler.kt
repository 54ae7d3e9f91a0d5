/*
 * Passes the throwable to handleApiError with a ShowMessageCallback, then logs its message, or an
 * empty string if it has none.
 */
package app.profile

import android.util.Log

class LoginErrorHandler(private val owner: ProfileViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        owner.handleApiError(throwable, ShowMessageCallback(owner))

        Log.e("loginError", throwable.localizedMessage ?: "")
    }
}
