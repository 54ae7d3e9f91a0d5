/*
 * Error callback for ElviLixMainVM requests: hands the throwable to handleApiError, then logs its
 * message.
 */
package elvilix

import android.util.Log

class PermissionErrorHandler(private val viewModel: ElviLixMainVM) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.handleApiError(throwable)
        Log.e("groupPermission", throwable.localizedMessage ?: throwable.toString())
    }
}
