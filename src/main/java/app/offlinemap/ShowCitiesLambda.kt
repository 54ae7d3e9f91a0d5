/*
 * Loads cities screen data for a tab position. Position 0 fetches categories from MapService and
 * routes them through CitiesLoadHandler. Any other value, null included, subscribes to the stored
 * categories and writes them to citiesCategory. Both branches first set Completed, add their
 * subscription to the view model's compositeDisposable and send errors to DownloadErrorHandler.
 */
package app.offlinemap

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.internal.Lambda
import me.unique.map.unique.screen.main.offline_map.OfflineMapCitiesFragment

class ShowCitiesLambda(
    private val fragment: OfflineMapCitiesFragment
) : Lambda<Unit>(1), (Int?) -> Unit {
    override fun invoke(tabPosition: Int?) {
        if (tabPosition == 0) {
            fragment.getViewModel().progressState.value = CitiesViewModel.DownloadState.Completed
            // Results arrive on the main thread, although CitiesLoadHandler still uses postValue.
            fragment.getViewModel().compositeDisposable.add(
                fragment.getViewModel().wayService.getOfflineMapCategories("offlineMaps")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        CitiesLoadHandler(fragment.getViewModel())::invoke, DownloadErrorHandler(fragment.getViewModel())::invoke
                    )
            )
        } else {
            fragment.getViewModel().progressState.value = CitiesViewModel.DownloadState.Completed
            // Each emission from observeAll is wrapped in a new ArrayList and set with value. That
            // is valid because results are observed on the main thread.
            fragment.getViewModel().compositeDisposable.add(
                fragment.getViewModel().categoryDao.observeAll()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { fragment.getViewModel().citiesCategory.value = ArrayList(it) }, DownloadErrorHandler(fragment.getViewModel())::invoke
                    )
            )
        }
    }
}
