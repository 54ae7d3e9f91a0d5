/*
 * Handles the forget-password submit: it trims and stores the typed mobile number, checks it and
 * then the network, and only when both pass sets the loading state and sends the reset request.
 * The call runs on the IO scheduler, and its result or error returns on the main thread to
 * handlers built around the same view model.
 */
package me.unique.map.unique.screen.login

import android.content.Context
import app.binding.ForgetPasswordBase
import app.image.AppUtils
import app.image.isValidPhone
import app.image.showToast
import app.ui.listeners.ForgetPasswordErrorCallback
import app.ui.listeners.ForgetPasswordResponseHandler
import app.ui.listeners.ForgetPasswordViewModel
import map.location.PhoneNumberFormatter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ForgetPasswordSubmitAction(
    private val fragment: ForgetPasswordFragment,
    private val binding: ForgetPasswordBase
) : (Context) -> Unit {

    override fun invoke(context: Context) {
        // Stored on the fragment before validation, so it holds the trimmed input even when the
        // checks below fail.
        fragment.mobileNumber = binding.mobileInput.text.toString().trim()

        when {
            !isValidPhone(fragment.mobileNumber) ->
                showToast(fragment, "شماره موبایل صحیح را وارد کنید")

            !AppUtils.isNetworkAvailable(fragment.requireContext()) ->
                showToast(fragment, "اتصال اینترنت خود را چک کنید")

            else -> {
                val viewModel = fragment.viewModel
                val myMobile = fragment.mobileNumber

                viewModel.state.value = ForgetPasswordViewModel.ForgetPasswordState.ForgetPasswordLoading

                val formatted = PhoneNumberFormatter.toLatinDigits(myMobile)
                // Kept in the view model's disposables so the request is disposed along with the
                // view model.
                viewModel.disposables.add(
                    viewModel.wayService.requestPasswordReset(formatted, "brief")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { ForgetPasswordResponseHandler(viewModel).invoke(it) },
                            { ForgetPasswordErrorCallback(viewModel).invoke(it) }
                        )
                )
            }
        }
    }
}
