package me.unique.map.unique.screen.login

import android.content.Context
import app.base.FunctionAdapter
import app.binding.ForgetPasswordBase
import app.image.AppUtils
import app.image.PhoneUtils
import app.image.showToast
import app.ui.listeners.ForgetPasswordErrorCallback
import app.ui.listeners.ForgetPasswordResponseHandler
import app.ui.listeners.ForgetPasswordViewModel
import app.util.PhoneNumberFormatter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ForgetPasswordSubmitAction(
    private val fragment: ForgetPasswordFragment,
    private val binding: ForgetPasswordBase
) : (Context) -> Unit {

    override fun invoke(context: Context) {
        fragment.mobileNumber = binding.mobileInput.text.toString().trim()

        when {
            !PhoneUtils.isValidPhone(fragment.mobileNumber) ->
                showToast(fragment.requireContext(), "شماره موبایل صحیح را وارد کنید")

            !AppUtils.isNetworkAvailable(fragment.requireContext()) ->
                showToast(fragment.requireContext(), "اتصال اینترنت خود را چک کنید")

            else -> {
                val viewModel = fragment.viewModel
                val myMobile = fragment.mobileNumber

                viewModel.state.value = ForgetPasswordViewModel.ForgetPasswordState.ForgetPasswordLoading

                val formatted = PhoneNumberFormatter.format(myMobile)
                viewModel.disposables.add(
                    viewModel.wayService.requestPasswordReset(formatted, "brief")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            FunctionAdapter(ForgetPasswordResponseHandler(viewModel), 7),
                            FunctionAdapter(ForgetPasswordErrorCallback(viewModel), 8)
                        )
                )
            }
        }
    }
}
