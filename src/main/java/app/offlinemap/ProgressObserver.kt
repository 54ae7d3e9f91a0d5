package app.offlinemap

import kotlin.jvm.internal.Lambda

class ProgressObserver(
    private val viewModel: CitiesViewModel
) : Lambda<Unit>(1), (CitiesViewModel.DownloadState.DownloadProgressBar) -> Unit {
    override fun invoke(progress: CitiesViewModel.DownloadState.DownloadProgressBar) {
        // setValue: DownloadTask observes on the main thread, and a posted value would land after
        // its Idle.
        viewModel.progressState.value = progress
    }
}
