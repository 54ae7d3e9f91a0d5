/*
 * Passes a group permission error to handleApiError and then logs it under the groupPermission
 * tag.
 */
package elvilix

import android.util.Log

class GroupPermissionErrorHandler(private val viewModel: ElviLixMainVM) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // مدیریت خطا
        viewModel.handleApiError(it)
        // Falls back to toString when the throwable has no localized message.
        Log.e("groupPermission", it.localizedMessage ?: it.toString())
    }
}
