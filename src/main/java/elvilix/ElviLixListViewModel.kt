/*
 * View model holding the user's group list and the events the list screen observes. About 300 ms
 * after creation it requests the groups with the shared token and the "-id" argument, then
 * publishes them to groupsLiveData. A failed request posts Unauthorized for HTTP 401 and
 * ErrorMessage otherwise. Rx subscriptions live in a composite that is disposed in onCleared.
 */
package elvilix

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util.LiveDataEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.unique.map.unique.data.model.GroupsData
import app.navigation.SharedState
import app.api.LocationApi
import app.api.MapService
import app.base.ApiErrorViewModel

class ElviLixListVM(
  val wayService: MapService,
  val wayServerJs: LocationApi,
) : ApiErrorViewModel() {

  /**
   * Outcomes posted to events. ErrorMessage carries the server text and the HTTP status code.
   */
  sealed class Event {
    object Idle : Event()
    object Success : Event()
    data class ErrorMessage(val message: String, val code: Int) : Event()
    object Unauthorized : Event()
  }

  private val disposables = CompositeDisposable()

  private val reports = MutableLiveData<String>()
  private val error = MutableLiveData<String?>()
  private val isInProgress = MutableLiveData<Boolean>()
  private val products = MutableLiveData<ArrayList<GroupsData>>()
  private val productsReported = MutableLiveData<ArrayList<GroupsData>>()
  private val personalData = MutableLiveData<Any>()
  private val addCommentStatus = LiveDataEvent<Event>()

  private val _groups = MutableLiveData<ArrayList<GroupsData>>()
  /**
   * Exposes the same instance as _groups, so observers see every list posted to it.
   */
  val groupsLiveData: MutableLiveData<ArrayList<GroupsData>> = _groups

  private val productsInfo = MutableLiveData<Any>()
  private val reportText = MutableLiveData<Any>()

  val events = LiveDataEvent<Event>()

  init {
    viewModelScope.launch {
      // The delay runs in viewModelScope, so it is skipped if the view model is cleared first.
      delay(300L)
      getGroupList()
    }
  }

  override fun onCleared() {
    disposables.dispose()
    super.onCleared()
  }

  /**
   * Returns once the subscription is registered, not when data arrives. The Boolean comes from
   * disposables.add: false only if the composite is already disposed.
   */
  suspend fun getGroupList(): Boolean = withContext(Dispatchers.IO) {
    disposables.add(wayService.getMyGroups(SharedState.token, "-id")
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        Log.d("chats:", it.toString())
        // A response with null groupData leaves the previous list in place.
        it.groupData?.let { g -> _groups.postValue(g) }
      }, {
        handleApiError(it) { message, code ->
          if (code == 401) {
            events.postValue(Event.Unauthorized)
          } else {
            // A null message is sent as an empty string.
            events.postValue(Event.ErrorMessage(message ?: "", code))
          }
        }
        Log.e("getPrivateMessages", it.localizedMessage.toString())
      }))
  }

}
