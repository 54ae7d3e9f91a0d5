/*
 * Accepts any DownloadState and ignores it, so no state changes anything.
 */
package app.offlinemap

object NoopStateHandler : Function1<CitiesViewModel.DownloadState, Unit> {
    override fun invoke(p1: CitiesViewModel.DownloadState) {
    }
}
