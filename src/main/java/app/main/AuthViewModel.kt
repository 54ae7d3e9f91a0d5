/*
 * Holds whether the user counts as signed in, worked out once when the model is created.
 * Subscriptions go into disposables, and onCleared disposes them.
 */
package app.main

import app.base.ApiErrorViewModel
import app.data.repository.UpdateAppRepository
import app.navigation.SharedState
import app.preference.PreferenceHelper
import io.reactivex.disposables.CompositeDisposable
import app.util.LiveDataEvent
import me.unique.map.unique.data.model.ChatMessage

class AuthViewModel(
    preferenceHelper: PreferenceHelper,
    val updateAppDao: UpdateAppRepository
) : ApiErrorViewModel() {

    val chatMessages = LiveDataEvent<ChatMessage>()

    val authState = LiveDataEvent<UiEvent>()
    val disposables = CompositeDisposable()

    init {
        val liveDataEvent = LiveDataEvent<Any>()
        // Both must hold: a token of "abc" with memberId 0 still gives false.
        val isAuth = SharedState.token.isNotEmpty() && SharedState.memberId != 0
        authState.value = IsAuthenticated(isAuth)
    }

    public override fun onCleared() {
        // Disposes every subscription added so far; the container itself can still be reused
        // afterwards.
        disposables.clear()
    }
}
