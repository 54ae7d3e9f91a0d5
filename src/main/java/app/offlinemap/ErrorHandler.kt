/*
 * Download error callback that logs the message, passes the throwable to handleApiError and posts
 * an Error state. It uses a fixed fallback text when the message is null.
 */
package app.offlinemap

import android.util.Log
import kotlin.jvm.internal.Lambda

class ErrorHandler(
    private val viewModel: CitiesViewModel
) : Lambda<Unit>(1), (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Log.e("downloadFile: ", throwable.localizedMessage ?: "خطا")
        viewModel.handleApiError(throwable)
        viewModel.progressState.postValue(
            CitiesViewModel.DownloadState.Error(throwable.localizedMessage ?: "خطا")
        )
    }
}
