package app.offlinemap

import kotlin.jvm.internal.Lambda

class ProgressObserver(
    private val viewModel: CitiesViewModel
) : Lambda<Unit>(1), (CitiesViewModel.DownloadState.DownloadProgressBar) -> Unit {
    override fun invoke(progress: CitiesViewModel.DownloadState.DownloadProgressBar) {
        // postValue, not setValue, so this may be called off the main thread.
        viewModel.progressState.postValue(progress)
    }
}
