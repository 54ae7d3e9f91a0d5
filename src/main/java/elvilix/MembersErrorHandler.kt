/*
 * Passes a members loading error to handleApiError and then logs it under the getMembers tag,
 * falling back to toString.
 */
package elvilix

import android.util.Log

class MembersErrorHandler(private val viewModel: ElviLixMainVM) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // مدیریت خطا
        viewModel.handleApiError(it)
        Log.e("getMembers", it.localizedMessage ?: it.toString())
    }
}
