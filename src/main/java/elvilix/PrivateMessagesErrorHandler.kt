/*
 * Passes a private messages error to handleApiError and then logs it under the getPrivateMessages
 * tag, falling back to toString.
 */
package elvilix

import android.util.Log

class PrivateMessagesErrorHandler(private val viewModel: ElviLixMainVM) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // مدیریت خطا
        viewModel.handleApiError(it)
        Log.e("getPrivateMessages", it.localizedMessage ?: it.toString())
    }
}
