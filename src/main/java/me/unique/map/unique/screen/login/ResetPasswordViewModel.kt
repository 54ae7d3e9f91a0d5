/*
 * Runs the phone confirmation requests for the confirm-phone screen and reports their results as
 * ViewState values on uiState. Each request first sets Idle. It then calls the service on the io
 * scheduler and delivers the result on the main thread. A success goes to a small handler class.
 * An error goes through handleApiError to FailureHandler, which sets Failed. Subscriptions are
 * kept in disposables and cleared in onCleared, so no result is delivered after the view model is
 * cleared.
 */
package me.unique.map.unique.screen.login

import app.api.MapService
import app.base.ApiErrorViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import map.location.PhoneNumberFormatter
import app.util.LiveDataEvent
import me.unique.map.unique.data.model.CheckVerificationCode

class ResetPasswordViewModel(var wayService: MapService) : ApiErrorViewModel() {
    val disposables = CompositeDisposable()
    
    /**
     * Event to receive [ViewState] from ViewModel
     */
    val uiState = LiveDataEvent<ViewState>()
    
    /** Confirms the mobile number of a new (or not yet confirmed) member with the code sent to it. */
    fun verifyCode(myMobile: String, verificationCode: Int, scope: String) {
        uiState.value = ViewState.Idle
        // The phone number is converted to Latin digits before it is sent. A null error message
        // reaches FailureHandler as an empty string.
        disposables.add(
            wayService.verifyAccount(PhoneNumberFormatter.toLatinDigits(myMobile), verificationCode, scope)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ VerificationCodeHandler(this).invoke(it) }, { handleApiError(it) { message, code -> FailureHandler(this).invoke(message ?: "", code) } })
        )
    }

    /** Checks the code of a forgotten password; the answer carries the password reset token. */
    fun verifyResetPasswordCode(myMobile: String, verificationCode: Int, scope: String) {
        uiState.value = ViewState.Idle
        // Same flow as verifyCode, but against checkResetPasswordCode. The success result is
        // wrapped as VerifyCodePassword by VerifyCodeResultHandler.
        disposables.add(
            wayService.checkResetPasswordCode(PhoneNumberFormatter.toLatinDigits(myMobile), verificationCode, scope)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ VerifyCodeResultHandler(this).invoke(it) }, { handleApiError(it) { message, code -> FailureHandler(this).invoke(message ?: "", code) } })
        )
    }

    override fun onCleared() {
        // clear disposes every pending subscription, and the container stays usable afterwards.
        disposables.clear()
    }
    
    /**
     * ViewState of [ConfirmPhoneFragment]
     */
    sealed class ViewState {
        object Idle : ViewState()
        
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
