/*
 * Holds forget-password screen state: the response and error handlers in this package write
 * ForgetPasswordState into state, and the fragment's collector reacts to each value.
 */
package app.ui.listeners

import app.api.MapService
import app.base.ApiErrorViewModel
import app.util.LiveDataEvent
import io.reactivex.disposables.CompositeDisposable

class ForgetPasswordViewModel(
    var wayService: MapService
) : ApiErrorViewModel() {
    val state: LiveDataEvent<ForgetPasswordState> = LiveDataEvent()
    val disposables = CompositeDisposable()

    sealed class ForgetPasswordState {
        object ForgetPasswordLoading : ForgetPasswordState()
        data class ForgetSuccess(
            var message: String
        )  : ForgetPasswordState()
        data class ForgetFailed(var message: String, var code: Int) : ForgetPasswordState()
    }

    override fun onCleared() {
        // Disposes every subscription added to disposables once the view model is cleared.
        disposables.dispose()
    }
}
