/*
 * Holds the state behind a group's screen and runs its server calls. Each request method starts an
 * RxJava call on the IO scheduler, switches back to the main thread, and then either writes the
 * result into the LiveData or ObservableField fields or posts a ViewEvent through uiEvents.
 * MapService covers the group, its members, name, image, destination, share permission and
 * leaving. Member positions come from LocationApi using SharedState.token. Name and image failures
 * go straight to handleApiError, while the other calls pass failures to handler objects built with
 * this view model. Every subscription joins one CompositeDisposable that onCleared clears, and two
 * helpers read values from the dataStore2 preferences store.
 */
package elvilix

import android.content.Context
import android.util.Log
import androidx.databinding.ObservableField
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.LocationApi
import app.api.MapService
import app.base.ApiErrorViewModel
import network.ApiException
import app.util.LiveDataEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import me.unique.map.unique.data.model.GroupDetailMembers
import me.unique.map.unique.data.model.GroupMember
import me.unique.map.unique.data.model.GroupsData
import me.unique.map.unique.data.model.GroupsUpdate
import me.unique.map.unique.data.model.MemberItem
import okhttp3.MultipartBody
import okhttp3.RequestBody
import app.navigation.SharedState
import app.image.dataStore2

class ElviLixMainVM(
    private val wayService: MapService,
    private val wayServerJs: LocationApi
) : ApiErrorViewModel() {

    /**
     * Collects every subscription this view model starts, so onCleared can dispose them all at
     * once; a request still running then delivers neither its result nor its error.
     */
    private val disposables = CompositeDisposable()

    val groupMembers = MutableLiveData<ArrayList<GroupMember>>()
    val memberItems = MutableLiveData<ArrayList<MemberItem>>()
    val groupName = MutableLiveData<String?>()
    val groupPhoto = MutableLiveData<String?>()
    /**
     * An ObservableField rather than LiveData, read with get(); leaveGroup takes the current group
     * id from it.
     */
    val groupsData = ObservableField<GroupsData?>()
    val groupDetailMembers = ObservableField<GroupDetailMembers?>()
    val isLoading = MutableLiveData<Boolean>()

    /**
     * Posts screen events from the request methods: Loading before a call starts, then an event
     * carrying the result. uiEvents exposes this same instance to the fragment.
     */
    private val _uiEvents = LiveDataEvent<ViewEvent>()
    val uiEvents = _uiEvents
    /**
     * clear() disposes every pending request, so no callback writes to the LiveData fields after
     * the view model is gone.
     */
    override fun onCleared() {
        disposables.clear()

    }

    init {
        viewModelScope.launch {
            delay(300)
        }
    }

    /**
     * Posts Loading first, then sends the multipart image together with the group id part. Both
     * success assignments run on the main thread because of observeOn, which
     * MutableLiveData.setValue requires.
     */
    fun uploadGroupImage(groupIdRB: RequestBody, imagePart: MultipartBody.Part) {
        _uiEvents.value = ViewEvent.Loading
        disposables.add(
            wayService.uploadGroupImage(groupIdRB, imagePart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ update ->
                    _uiEvents.value = ViewEvent.UpdateImageGroup(update.photo!!)
                    // groupPhoto takes the same URL the UpdateImageGroup event carried.
                    groupPhoto.value = update.photo

                }, { throwable ->
                    handleApiError(throwable)


                    // Only ApiException carries an HTTP code and response, so those are logged
                    // only for it; every error is logged by message below.
                    if (throwable is ApiException) {
                        Log.i("TAG", "groupImages: ${throwable.code}")
                        Log.e("TAG", "groupImages: ${throwable.response}")
                    }
                    // localizedMessage can be null, so the throwable's own toString() is the
                    // fallback.
                    Log.e("groupImages", throwable.localizedMessage ?: throwable.toString())
                }))
    }



    /**
     * SharedState.memberId is sent along with the new name. The name the server
     * returns, not the argument, is what gets published.
     */
    fun updateGroupName(groupId: Int, name: String) {
        // Loading goes out before the request, so an observer can show progress while it runs.
        _uiEvents.value = ViewEvent.Loading
        disposables.add(
            wayService.updateGroup(groupId, SharedState.memberId, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ update ->
                    groupName.value = update.name
                    // The event is posted after groupName is set, so an observer reacting to
                    // UpdateNameGroup already sees the new name in groupName.
                    _uiEvents.value = ViewEvent.UpdateNameGroup(update.name)
                }, { throwable ->
                    handleApiError(throwable)


                    if (throwable is ApiException) {
                        Log.i("TAG", "addNewGroup: ${throwable.code}")
                        Log.e("TAG", "addNewGroup: ${throwable.response}")
                    }
                    Log.e("getPlaces", throwable.localizedMessage ?: throwable.toString())
                }))
    }

    /** The group itself (name, photo, destination) into groupsData. */
    fun getGroup(groupId: Int) {
        // Success and error are function references to handler objects that receive this view
        // model; observeOn puts both on the main thread.
        disposables.add(wayService.getGroup(groupId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(GroupsLoadedHandler(this)::invoke, FetchErrorHandler(this)::invoke))
    }

    /** The members with their last fix and geo-share permission into groupDetailMembers and groupMembers. */
    fun getGroupMembers(groupId: Int) {
        disposables.add(wayService.getGroupMembers(groupId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(GroupMembersLoadedHandler(this)::invoke, MembersErrorHandler(this)::invoke))
    }

    /** The members' last positions from the location server (LocationApi) into memberItems. */
    fun getMembersLocations(groupId: Int) {
        // Unlike the other reads, this one goes to LocationApi and passes SharedState.token as it
        // stands when the call is made.
        disposables.add(wayServerJs.getLocations(SharedState.token, groupId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(MembersLoadedHandler(this)::invoke, PrivateMessagesErrorHandler(this)::invoke))
    }

    /** Lets (or stops) a member share its position with the group, then reloads the members. */
    fun setGeoSharePermission(memberId: Int, groupId: Int, enabled: Boolean) {
        // Picks the enable or disable endpoint; both requests are subscribed the same way below.
        val request = if (enabled) wayService.enableGeoSharePermission(memberId, groupId)
        else wayService.disableGeoSharePermission(memberId, groupId)
        // On success the member list is fetched again with a new request, so groupMembers reflects
        // the server's state rather than the toggle. A failed change triggers no reload.
        disposables.add(request
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ getGroupMembers(groupId) }, GroupPermissionErrorHandler(this)::invoke))
    }

    /** Sets the group's destination; a Target event carries it to the map. */
    fun updateGroupTarget(groupId: Int, latitude: Double, longitude: Double) {
        // The Target event carries the coordinates passed in, not a server response, and is posted
        // only after the call succeeds.
        disposables.add(wayService.updateGroupTarget(groupId, latitude, longitude)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _uiEvents.value = ViewEvent.Target(latitude, longitude) }, ErrorReportHandler(this)::invoke))
    }

    /** Leaves the group held in groupsData; Idle tells the screen it is done. */
    fun leaveGroup(mobile: String) {
        // With no loaded group there is no id, so the method returns before posting Loading or
        // calling the server.
        val groupId = groupsData.get()?.id ?: return
        _uiEvents.value = ViewEvent.Loading
        // Idle is posted only on success; on error the handler gets the throwable and no Idle
        // follows.
        disposables.add(wayService.leaveGroup(groupId, mobile)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _uiEvents.value = ViewEvent.Idle }, UnknownErrorHandler(this)::invoke))
    }

    /** The last stored value of a position key (0.0 when none is stored). */
    suspend fun getLastValue(context: Context, key: Preferences.Key<Double>): Double = lastDataStore(context, key)

/**
 * Emits a new value on every DataStore change. A missing key maps to an empty string, so callers
 * can't tell an unset key from a stored empty one.
 */
fun getStringFlow(context: Context, key: Preferences.Key<String>): Flow<String> {
    return context.dataStore2.data.map { preferences ->
        preferences[key] ?: ""
    }
}

    /**
     * first() suspends until DataStore emits its current preferences and then stops collecting, so
     * this is a one-shot read, not a stream.
     */
    suspend fun lastDataStore(context: Context, key: Preferences.Key<Double>): Double {
        return context.dataStore2.data.first()[key] ?: 0.0
    }

    /**
     * The event types sent through uiEvents: Loading before a request, Idle after leaving, and the
     * others carry a request's result.
     */
    sealed class ViewEvent {
        object Idle : ViewEvent()
        object Loading : ViewEvent()
        data class Target(val latitude: Double, val longitude: Double) : ViewEvent()
        data class UpdateNameGroup(val name: String) : ViewEvent()
        data class UpdateImageGroup(val url: String) : ViewEvent()
    }
}
