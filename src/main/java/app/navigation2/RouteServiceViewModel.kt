/*
 * View model built on a NeshanApi; it holds an event LiveData of routing data and a
 * CompositeDisposable that onCleared clears.
 */
package app.navigation2

import app.api.NeshanApi
import app.base.ApiErrorViewModel
import io.reactivex.disposables.CompositeDisposable
import app.util.LiveDataEvent as MutableLiveDataEvent
import java.util.ArrayList

class RouteServiceViewModel(private val wayServerService: NeshanApi) : ApiErrorViewModel() {

    init {
        ArrayList<Any?>()
        ArrayList<Any?>()
        ArrayList<Any?>()
        ArrayList<Any?>()
        ArrayList<Any?>()
        ArrayList<Any?>()
    }

    private val disposables = CompositeDisposable()

    val routingDataLiveData = MutableLiveDataEvent<MutableList<Any?>>()

    override fun onCleared() {
        // Disposes every subscription added to the container when the view model is torn down.
        disposables.clear()
    }
}
