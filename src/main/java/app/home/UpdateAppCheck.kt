/*
 * Checks a server update record against the stored data through the DAO. Then, on the main thread,
 * it stores the record when no update is reported, or submits a force update built from a copy of
 * its fields. Errors from starting either step or from the insert go to handleApiError.
 */
package app.home

import navmodel.HomeVM

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.unique.map.unique.data.database.entity.UpdateApp

suspend fun checkUpdateApp(homeVm: HomeVM, updateApp: UpdateApp) {
    // Runs on the caller's dispatcher; an exception here is outside the try below and propagates
    // to the caller.
    val compareResult = homeVm.updateAppDao.isUpdateAvailable(updateApp.last_version_code)
    withContext(Dispatchers.Main) {
        try {
            if (!compareResult) {
                homeVm.disposables.add(
                    homeVm.updateAppDao.insert(updateApp)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ }, { homeVm.handleApiError(it) })
                )
            } else {
                // force update.
                homeVm.submitForceUpdate(
                    UpdateApp(
                        updateApp.force_update_activate,
                        updateApp.last_version_code,
                        updateApp.latest_version_name,
                        updateApp.force_update_message
                    )
                )
            }
        } catch (throwable: Throwable) {
            homeVm.handleApiError(throwable)
        }
    }
}
