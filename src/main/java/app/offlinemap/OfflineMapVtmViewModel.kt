package app.offlinemap

import androidx.lifecycle.MutableLiveData
import app.base.ApiErrorViewModel

/** State of the offline map viewer (OfflineMapVtmFragment): the events it observes. */
class OfflineMapVtmViewModel : ApiErrorViewModel() {
    val event = MutableLiveData<String>()
}
