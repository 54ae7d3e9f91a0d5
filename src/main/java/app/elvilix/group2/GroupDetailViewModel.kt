/*
 * Holds a CompositeDisposable for this screen's subscriptions and clears it in onCleared, so
 * anything added to disposables is disposed when the view model is discarded.
 */
package app.elvilix.group2

import androidx.lifecycle.MutableLiveData
import app.api.MapService
import app.base.ApiErrorViewModel
import app.util.LiveDataEvent
import app.preference.PreferenceHelper
import io.reactivex.disposables.CompositeDisposable

class GroupDetailViewModel(
    var wayService: MapService,
    preferenceHelper: PreferenceHelper
) : ApiErrorViewModel() {

    init {
        // Holders that are created but never read.
        MutableLiveData<Any>()
        LiveDataEvent<Any>()
    }

    val disposables = CompositeDisposable()

    init {
        MutableLiveData<Any>()
        LiveDataEvent<Any>()
    }

    override fun onCleared() {
        // clear, unlike dispose, leaves the container usable afterwards.
        disposables.clear()
    }
}
