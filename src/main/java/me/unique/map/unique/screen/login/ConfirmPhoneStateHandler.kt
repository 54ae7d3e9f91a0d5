/*
 * Turns each ResetPasswordViewModel.ViewState into changes on a ConfirmPhoneFragment, and as a
 * function object it can be passed wherever a (ViewState) -> Unit observer is expected. Idle swaps
 * the login button to its progress look. Every other state restores the button, so the outcome of
 * a request ends the progress shown. Messages are shown through showToast inside
 * checkIfFragmentAttached. VerifyCodePassword passes the reset token from the answer into a
 * ResetPasswordAction, and VerifyAccount moves to the login screen through NavHelper.
 */
package me.unique.map.unique.screen.login

import android.view.View
import app.click.NavHelper
import app.image.checkIfFragmentAttached
import app.image.showToast
import app.ui.listeners.ResetPasswordAction
import me.unique.map.unique.R

class ConfirmPhoneStateHandler(private val fragment: ConfirmPhoneFragment) : ((ResetPasswordViewModel.ViewState) -> Unit) {
    override fun invoke(viewState: ResetPasswordViewModel.ViewState) {
        when(viewState) {
            is ResetPasswordViewModel.ViewState.Idle -> {
                // The view model sets Idle at the start of verifyCode and verifyResetPasswordCode,
                // so this runs while a request is in flight.
                fragment.binding.loginButton.showProgress()
            }
            is ResetPasswordViewModel.ViewState.ResendVerifyCode -> {
                fragment.binding.loginButton.showButton()
                // Any running countdown is stopped and the countdown starts again for the new code.
                fragment.countDownTimer.cancel()
                fragment.countDownTimer.start()
                fragment.checkIfFragmentAttached {
                    showToast(viewState.message)
                }
                fragment.binding.subtitleText.visibility = View.VISIBLE
                fragment.binding.loginButton.visibility = View.VISIBLE
                fragment.binding.titleText.visibility = View.GONE
            }
            is ResetPasswordViewModel.ViewState.VerifyCodePassword -> {
                fragment.binding.loginButton.showButton()
                fragment.checkIfFragmentAttached {
                    showToast(viewState.checkVerificationCode.message!!)
                }
                // When findNavController returns null, no navigation happens, but the button and
                // toast above have already been updated.
                fragment.findNavController(fragment)?.navigate(
                        ResetPasswordAction(viewState.checkVerificationCode.data?.reset_token!!)
                )
            }
            is ResetPasswordViewModel.ViewState.VerifyAccount -> {
                fragment.binding.loginButton.showButton()
                fragment.checkIfFragmentAttached {
                    showToast(viewState.message)
                }
                // The action id is handed to NavHelper together with the controller, and only when
                // a controller was found.
                fragment.findNavController(fragment)?.let {
                     NavHelper.navigate(R.id.action_confirmPhoneFragment_to_loginFragment, it)
                }
            }
            is ResetPasswordViewModel.ViewState.Failed -> {
                fragment.binding.loginButton.showButton()
                fragment.checkIfFragmentAttached {
                    showToast(viewState.message)
                }
            }
            else -> {
                fragment.binding.loginButton.showButton()
            }
        }
    }
}
