/*
 * Logs the local category count and, unless it is exactly zero, subscribes to the stored update
 * record, reading it on the IO scheduler and handling it on the main thread. A non-null record is
 * published through the view model's updateAppEvents. The subscription is held in the view model's
 * disposables.
 */
package app.profile

import android.util.Log
import app.map.popup.FunctionConsumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.unique.map.unique.data.database.entity.UpdateApp
import me.unique.map.unique.screen.main.profile.ProfileFragment

/**
 * Logs the local category count and, unless it is zero,
 * loads the stored update info into the view model.
 */
class CountCategoryLambda(
    private val fragment: ProfileFragment
) : Function1<Int?, Unit> {
    override fun invoke(result: Int?) {
        val count = result
        Log.i("TAG", "countCategoryLocal: $count")
        
        // Skip when the count is zero
        if (count != null && count == 0) {
            return
        }
        
        // Fetch update app events
        val viewModel = fragment.viewModel
        val disposables = viewModel.disposables
        val updateAppSingle = viewModel.updateAppDao.observe()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val onSuccess = FunctionConsumer(
            { updateApp: UpdateApp? ->
                if (updateApp != null) {
                    // The record's four update fields are copied into a new UpdateApp before it
                    // becomes updateAppEvents' value. A null record leaves the value untouched.
                    viewModel.updateAppEvents.value =
                        UpdateApp(
                            updateApp.force_update_activate,
                            updateApp.last_version_code,
                            updateApp.latest_version_name,
                            updateApp.force_update_message
                        )
                }
            },
            19
        )
        // Errors are only logged, and only when they carry a message, so an exception without one
        // leaves no trace.
        val onError = FunctionConsumer(
            { throwable: Throwable ->
                throwable.message?.let { message -> Log.i("TAG", message) }
            },
            20
        )
        disposables.add(updateAppSingle.subscribe(onSuccess, onError))
    }
}
