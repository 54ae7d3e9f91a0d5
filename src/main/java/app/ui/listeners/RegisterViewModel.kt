/*
 * Runs the sign-up request and exposes its progress as RegisterState. registerUser publishes
 * loading and calls wayService.signUp on the io scheduler. It hands the result to
 * RegisterResponseHandler, and sends errors through handleApiError to RegisterFailureCallback. The
 * subscription stays in disposables until onCleared disposes it.
 */
package app.ui.listeners

import app.api.MapService
import app.base.ApiErrorViewModel
import app.util.LiveDataEvent
import app.preference.PreferenceHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import map.location.PhoneNumberFormatter
import me.unique.map.unique.data.model.RegisterData

class RegisterViewModel(var wayService: MapService , preferenceHelper: PreferenceHelper) : ApiErrorViewModel() {
    val state: LiveDataEvent<RegisterState> = LiveDataEvent()
    private val disposables = CompositeDisposable()

    sealed class RegisterState {

        object RegisterLoading : RegisterState()
        data class RegisterSuccess(var registerData: RegisterData)  : RegisterState()

        data class Failed(var message: String, var code: Int) : RegisterState()
    }

    /** Signs a new member up; the server sends a code to the mobile number for the confirmation step. */
    fun registerUser(name: String, mobile: String, password: String, passwordConfirm: String) {
        // Loading is published before the request starts, so the observer shows progress at once.
        state.value = RegisterState.RegisterLoading
        disposables.add(
            wayService.signUp(name, PhoneNumberFormatter.toLatinDigits(mobile), PhoneNumberFormatter.toLatinDigits(password), PhoneNumberFormatter.toLatinDigits(passwordConfirm), 0, "brief")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ RegisterResponseHandler(this).invoke(it) }, {
                    // A null message from handleApiError becomes an empty string, because
                    // RegisterFailureCallback takes a non-null String.
                    handleApiError(it) { message, code -> RegisterFailureCallback(this).invoke(message ?: "", code) }
                })
        )
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
