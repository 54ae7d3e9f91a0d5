/*
 * Holds profile-screen state and runs the member edit requests, each built the same way: a
 * MapService call subscribed on the IO scheduler, observed on the main thread, and answered by
 * handler objects that receive this view model. Every edit method except changePassword first sets
 * stateEvents to Idle. All subscriptions go into one CompositeDisposable that onCleared clears.
 * Separate helpers read and write single string or boolean preferences through context.dataStore,
 * independent of the network requests.
 */
package app.profile

import android.content.Context
import android.os.Parcelable
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.LiveData
import app.api.MapService
import app.map.popup.FunctionConsumer
import app.navigation.SharedState
import app.base.ApiErrorViewModel
import app.data.repository.UpdateAppRepository
import app.image.dataStore
import app.util.LiveDataEvent
import app.preference.PreferenceHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import me.unique.map.unique.BuildConfig
import me.unique.map.unique.data.database.entity.UpdateApp
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ProfileViewModel(
    var wayService: MapService,
    preferenceHelper: PreferenceHelper,
    val updateAppDao: UpdateAppRepository
) : ApiErrorViewModel() {

    /**
     * Single channel of ProfileState values; the handlers given this view model post their results
     * here, and ShowMessageHandler and ChangePasswordHandler also pass it to
     * ShowRouteMapDialog.pushRoute.
     */
    val stateEvents: LiveDataEvent<ProfileState> = LiveDataEvent()
    val updateAppEvents: LiveDataEvent<UpdateApp> = LiveDataEvent()

    /**
     * Taken straight from updateAppDao.observeStatus(), so it follows the repository rather than
     * any request made in this class.
     */
    var updateCount: LiveData<Int> = updateAppDao.observeStatus()

    /**
     * Null until a caller stores a Parcelable; this class only holds it.
     */
    var listState: Parcelable? = null

    val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * clear() disposes every request still in flight while leaving the container usable, so no
     * handler receives a result after the view model is gone.
     */
    override fun onCleared() {
        disposables.clear()
    }

    /**
     * An absent key is emitted as an empty string, so collectors never see null; the flow emits
     * again on every change to the DataStore.
     */
    fun getStringFlow(context: Context, key: Preferences.Key<String>): Flow<String> {
        return context.dataStore.data.map { preferences ->
            preferences[key] ?: ""
        }
    }

    /**
     * The edit block runs as one atomic transaction, and the call suspends until the value is
     * written.
     */
    suspend fun setStringDataStore(context: Context, key: Preferences.Key<String>, value: String) {
        context.dataStore.edit { preferences ->
            preferences[key] = value
        }
    }

    /**
     * Same as setStringDataStore but for a Boolean key.
     */
    suspend fun setUpdateDataStore(context: Context, key: Preferences.Key<Boolean>, value: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[key] = value
        }
    }

    /** The signed-in member's new display name (PUT v1/members/{id}); EditName on success. */
    fun editName(name: String) {
        // Idle goes out before the request so observers see a fresh state ahead of the result.
        stateEvents.value = ProfileState.Idle
        // Work runs on the IO scheduler and handlers run on the main thread, where they write
        // stateEvents; adding to disposables ties the request to the view model's lifetime.
        disposables.add(
            wayService.updateMemberName(SharedState.memberId, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FunctionConsumer(LoginSuccessHandler(this), 23), FunctionConsumer(LoginErrorHandler(this), 24))
        )
    }

    /** The new username; the raw response, so a 422 list of failed fields reaches UsernameResultHandler. */
    fun editUsername(username: String) {
        stateEvents.value = ProfileState.Idle
        // Errors go to ToastErrorHandler here, not to the error handler used by editName.
        disposables.add(
            wayService.updateMemberUsername(SharedState.memberId, username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FunctionConsumer(UsernameResultHandler(this), 25), FunctionConsumer(ToastErrorHandler(this), 26))
        )
    }

    /** Asks for a private token, then for a code sent to the new email (RequestVerifyCodeLambda). */
    fun verifyEmail(email: String) {
        stateEvents.value = ProfileState.Idle
        // The email is handed to the success handler as well, since the follow-up step needs it
        // alongside the token.
        disposables.add(
            wayService.getPrivateToken(BuildConfig.APPLICATION_ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FunctionConsumer(RequestVerifyCodeLambda(this, email), 27), FunctionConsumer(UpdateErrorLambda(this), 28))
        )
    }

    /** Stores the confirmed email on the member; EditEmail on success. */
    fun editEmail(email: String) {
        stateEvents.value = ProfileState.Idle
        // The email is passed to both the request and the success handler.
        disposables.add(
            wayService.updateMemberEmail(SharedState.memberId, email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FunctionConsumer(LoginUsernameHandler(this, email), 29), FunctionConsumer(ProfileErrorHandler(this), 30))
        )
    }

    /** No Idle here: the password form keeps its own button, and the overlay stays hidden. */
    fun changePassword(mobile: String, currentPassword: String, newPassword: String) {
        // The account is identified by mobile here, not by SharedState.memberId as in the other
        // edits.
        disposables.add(
            wayService.changePassword(mobile, currentPassword, newPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FunctionConsumer(ChangePasswordHandler(this), 31), FunctionConsumer(ErrorHandler(this), 32))
        )
    }

    /**
     * memberID and imageFile are sent as given; UploadImageAction builds them from the fragment.
     */
    fun uploadImage(
        memberID: RequestBody,
        imageFile: MultipartBody.Part
    ) {
        stateEvents.value = ProfileState.Idle
        val observable = wayService
            .uploadMemberImage(memberID, imageFile)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // The handlers are passed directly here, not wrapped in FunctionConsumer as in the other
        // requests.
        disposables.add(
            observable.subscribe(
                UploadImageResultLambda(this),
                LogUploadErrorLambda(this)
            )
        )
    }

    /**
     * Sealed, so a when over these states can cover every case: Idle and Dismissed carry nothing,
     * and each other state carries the data of one result.
     */
    sealed class ProfileState {
        object Idle : ProfileState()
        object Dismissed : ProfileState()
        data class ChangePass(var message: String) : ProfileState()

        data class ProfileFailed(
            var message: String, var code: Int
        ) : ProfileState()

        /**
         * Code, email and private token travel together so one state holds everything the
         * verification step needs.
         */
        data class VerifyEmail(
            var code: String, var email: String, var privateToken: String
        ) : ProfileState()
        data class UploadSuccess(val uploadImage: String) : ProfileState()
        data class EditName(var name: String) : ProfileState()
        data class EditUsername(var username: String) : ProfileState()
        data class EditEmail(var email: String) : ProfileState()
    }

}
