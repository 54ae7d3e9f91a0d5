package me.unique.map.unique.screen.login

import app.api.MapService
import app.base.ApiErrorViewModel
import io.reactivex.disposables.CompositeDisposable
import app.util.LiveDataEvent
import me.unique.map.unique.data.model.CheckVerificationCode

/**
 * Emits ViewState events for the confirm-phone screen and owns the subscriptions held in
 * disposables.
 */
class ResetPasswordViewModel(var wayService: MapService) : ApiErrorViewModel() {
    val disposables = CompositeDisposable()
    
    /**
     * Event to receive [ViewState] from ViewModel
     */
    val uiState = LiveDataEvent<ViewState>()
    
    override fun onCleared() {
        // Releases the held subscriptions when the ViewModel is cleared.
        disposables.clear()
    }
    
    /**
     * ViewState of [ConfirmPhoneFragment]
     */
    sealed class ViewState {
        object Idle : ViewState()
        
        /**
         * code carries the error code from the failure callback as is.
         */
        data class Failed(
                var message: String,
                var code: Int
        ) : ViewState()
        
        data class ResendVerifyCode(
                var message: String
        ) : ViewState()
        
        data class VerifyCodePassword(
                var checkVerificationCode: CheckVerificationCode
        ) : ViewState()
        
        data class VerifyAccount(
                var message: String
        ) : ViewState()
    }
    
}
