/*
 * Holds the login screens' shared state and the work that feeds it. Requests started here or by
 * the submit actions add their subscriptions to disposables and report outcomes as LoginState
 * values on state, and clearing the view model disposes all of them. It also writes single
 * DataStore entries for the login observer.
 */
package me.unique.map.unique.screen.login

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.api.MapService
import app.base.ApiErrorViewModel
import app.image.DataStoreKeys
import app.preference.PreferenceHelper
import app.util.LiveDataEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import me.unique.map.unique.data.model.LoginData

class LoginVM(
    var wayService: MapService,
    preferenceHelper: PreferenceHelper
) : ApiErrorViewModel() {

    val state = LiveDataEvent<LoginState>()
    val disposables = CompositeDisposable()

    override fun onCleared() {
        // Disposing here stops pending requests from delivering results after the view model is
        // gone.
        disposables.dispose()
    }

    sealed class LoginState {
        data class LoginSuccess(val loginData: LoginData) : LoginState()
        data class LoginFailed(var message: String, var code: Int) : LoginState()
        object Loading : LoginState()
        data class PasswordReset(val message: String) : LoginState()
    }

    /** Sets the new password with the reset token that the confirmed code gave. */
    fun resetPassword(token: String, password: String, passwordConfirm: String) {
        // Loading is set before the request starts so observers show progress at once.
        state.value = LoginState.Loading
        disposables.add(
            wayService.resetPassword(token, password, passwordConfirm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ state.value = LoginState.PasswordReset(it.message ?: "") }, {
                    // API errors are mapped by handleApiError into a message and code; a null
                    // message becomes an empty string.
                    handleApiError(it) { message, code -> state.value = LoginState.LoginFailed(message ?: "", code) }
                })
        )
    }

    suspend fun setIntDataStore(context: Context, key: Preferences.Key<Int>, value: Int) {
        // edit applies the change in one transaction, overwriting any value already stored under
        // the key.
        DataStoreKeys.getDataStore(context).edit { preferences: MutablePreferences ->
            preferences[key] = value
        }
    }

    suspend fun setStringDataStore(context: Context, key: Preferences.Key<String>, value: String) {
        DataStoreKeys.getDataStore(context).edit { preferences: MutablePreferences ->
            preferences[key] = value
        }
    }
}
