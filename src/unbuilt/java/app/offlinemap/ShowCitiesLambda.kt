package app.offlinemap

import kotlin.jvm.internal.Lambda
import me.unique.map.unique.screen.main.offline_map.OfflineMapCitiesFragment

class ShowCitiesLambda(
    private val fragment: OfflineMapCitiesFragment
) : Lambda<Unit>(1), (Int?) -> Unit {
    /**
     * Tab 0 fetches categories from the network service, and any other value, including null,
     * observes the stored categories. Both subscriptions go into compositeDisposable so that
     * onCleared disposes them.
     */
    override fun invoke(tabPosition: Int?) {
        if (tabPosition == 0) {
            fragment.viewModel.progressState.value = CitiesViewModel.DownloadState.Completed
            fragment.viewModel.compositeDisposable.c(
                fragment.viewModel.wayService.getOfflineMapCategories("offlineMaps")
                    .f(rd.a_2.b)
                    .b(bd.a_2.a())
                    .c(
                        CitiesLoadHandler(fragment.viewModel), DownloadErrorHandler(fragment.viewModel)
                    )
            )
        } else {
            fragment.viewModel.progressState.value = CitiesViewModel.DownloadState.Completed
            fragment.viewModel.compositeDisposable.c(
                fragment.viewModel.categoryDao.observeAll()
                    .f(rd.a_2.b)
                    .b(bd.a_2.a())
                    .c(
                        ShowRouteMapDialog(fragment.viewModel), ToastUtils
                    )
            )
        }
    }
}
