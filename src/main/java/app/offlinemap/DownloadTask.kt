/*
 * Downloads one city's map file into the app's external offlineMap folder on an RxJava io thread
 * and handles the results on the main thread. Emitted items go to ProgressObserver and errors go
 * to ErrorHandler, and completion sets the view model's progressState to Idle. Each handler
 * receives the view model, and the subscription is added to its compositeDisposable.
 */
package app.offlinemap

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.unique.map.unique.data.database.entity.CitiesCategoryEntity
import me.unique.map.unique.screen.main.offline_map.OfflineMapCitiesFragment

class DownloadTask(
    val fragment: OfflineMapCitiesFragment,
    val entity: CitiesCategoryEntity.CitiesEntity,
) : Function0<Unit> {
    override fun invoke() {
        val dir = fragment.requireActivity().getExternalFilesDir("offlineMap")
        // mkdir creates only this last folder; if dir is null, the source is still given null.
        if (dir != null && !dir.isDirectory)
            dir.mkdir()
        with(fragment.getViewModel()) {
            // Completed is set before the download begins, and StateRenderer shows the circular
            // spinner for this state.
            progressState.value = CitiesViewModel.DownloadState.Completed
            val file = entity.file
            Observable.create(FileDownloadSource(this, file, dir))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ProgressObserver(this)::invoke,
                    ErrorHandler(this)::invoke,
                    // Done: back to Idle, which redraws the rows (the file now exists).
                    { progressState.value = CitiesViewModel.DownloadState.Idle },
                )
                .let(compositeDisposable::add)
        }
    }
}
