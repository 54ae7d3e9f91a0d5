package me.unique.map.unique.screen.login

import android.view.View
import app.click.NavHelper
import app.image.checkIfFragmentAttached
import app.image.showToast
import app.ui.listeners.ResetPasswordAction
import me.unique.map.unique.R

/**
 * Maps each ViewState to the confirm-phone screen's controls, toasts and navigation.
 */
class ConfirmPhoneStateHandler(private val fragment: ConfirmPhoneFragment) : ((ResetPasswordViewModel.ViewState) -> Unit) {
    override fun invoke(viewState: ResetPasswordViewModel.ViewState) {
        when(viewState) {
            is ResetPasswordViewModel.ViewState.Idle -> {
                // Idle is the only state that hides the button's loading indicator.
                ConfirmPhoneFragment.getBinding(fragment).btConfirmSend.hideLoading()
            }
            is ResetPasswordViewModel.ViewState.ResendVerifyCode -> {
                ConfirmPhoneFragment.getBinding(fragment).btConfirmSend.showLoading()
                // Any running countdown is stopped before the resend controls are shown again.
                fragment.countDownTimer.cancel()
                fragment.checkIfFragmentAttached {
                    showToast(this, viewState.message)
                }
                ConfirmPhoneFragment.getBinding(fragment).txtConfirmPhoneTime.visibility = View.VISIBLE
                ConfirmPhoneFragment.getBinding(fragment).btConfirmSend.visibility = View.VISIBLE
                ConfirmPhoneFragment.getBinding(fragment).txtConfirmPhoneResendCode.visibility = View.GONE
            }
            is ResetPasswordViewModel.ViewState.VerifyCodePassword -> {
                ConfirmPhoneFragment.getBinding(fragment).btConfirmSend.showLoading()
                fragment.checkIfFragmentAttached {
                    // Throws NullPointerException when the result has no message.
                    showToast(this, viewState.checkVerificationCode.message!!)
                }
                // The !! below throws when data or reset_token is null. Navigation is skipped when
                // no nav controller is found.
                fragment.findNavController()?.navigate(
                        ResetPasswordAction(viewState.checkVerificationCode.data?.reset_token!!)
                )
            }
            is ResetPasswordViewModel.ViewState.VerifyAccount -> {
                ConfirmPhoneFragment.getBinding(fragment).btConfirmSend.showLoading()
                fragment.checkIfFragmentAttached {
                    showToast(this, viewState.message)
                }
                // Navigation to login happens only when a nav controller is available.
                fragment.findNavController()?.let {
                     NavHelper.navigate(R.id.action_confirmPhoneFragment_to_loginFragment, it)
                }
            }
            is ResetPasswordViewModel.ViewState.Failed -> {
                ConfirmPhoneFragment.getBinding(fragment).btConfirmSend.showLoading()
                fragment.checkIfFragmentAttached {
                    showToast(this, viewState.message)
                }
            }
            else -> {
                ConfirmPhoneFragment.getBinding(fragment).btConfirmSend.showLoading()
            }
        }
    }
}
