/*
 * Rx error callback that passes the throwable to the view model's handleApiError.
 */
package app.offlinemap

import kotlin.jvm.internal.Lambda

class DownloadErrorHandler(
    private val viewModel: CitiesViewModel
) : Lambda<Unit>(1), (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.handleApiError(throwable)
    }
}
