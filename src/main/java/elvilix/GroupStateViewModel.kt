/*
 * A view model that only owns a CompositeDisposable, cleared in onCleared, and holds a MapService
 * reference.
 */
package elvilix

import app.api.MapService
import app.base.ApiErrorViewModel
import io.reactivex.disposables.CompositeDisposable

class GroupStateViewModel(private var wayService: MapService) : ApiErrorViewModel() {
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
    }


}
