/*
 * Collects a verification code typed across five fields, joins it, and sends it to one of two
 * verify calls on the view model, chosen by which screen opened this one. A countdown runs in the
 * subtitle. When it ends, the verify button hides and the title text becomes a resend control,
 * which restarts the countdown and calls the resend service. Every uiState change goes to
 * ConfirmPhoneStateHandler. The nav arguments are read in onCreate, before setupViews uses
 * mobileNumber, and onDestroyView cancels the countdown.
 */
package me.unique.map.unique.screen.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.binding.BaseFormBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.image.CountDownTimer
import app.image.OtpTextWatcher
import app.image.AppUtils.runAtFrontOfQueue
import app.image.resetPersianInput
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import map.location.PhoneNumberFormatter
import app.text.CodeJoiner
import app.ui.listeners.ConfirmPhoneArgs
import me.unique.map.unique.R
import java.util.concurrent.TimeUnit

class ConfirmPhoneFragment : BaseFragment<BaseFormBinding, ResetPasswordViewModel>() {
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<ResetPasswordViewModel>() }
    private val navArgs by navArgs<ConfirmPhoneArgs>()
    /**
     * These defaults stay in place when the fragment is opened without an arguments bundle.
     */
    private var mobileNumber = ""
    private var screenName = "registerFragment"

    /**
     * The tick value is shown as minutes and seconds, so 119 shows 01:59 and 65 shows 01:05, which
     * matches the text the resend handler sets.
     */
    val countDownTimer =
        object : CountDownTimer(119, TimeUnit.SECONDS) {
            @SuppressLint("DefaultLocale")
            override fun onTick(millisUntilFinished: Long) {
                runAtFrontOfQueue {
                    binding.subtitleText.text = String.format(
                        "%02d:%02d",
                        millisUntilFinished / 60,
                        millisUntilFinished % 60
                    )
                }
            }

            // Once time is up, the only way forward is titleText, whose click listener below
            // resends the code and restarts this timer.
            override fun onFinish() {
                runAtFrontOfQueue {
                    binding.subtitleText.visibility = View.GONE
                    binding.loginButton.visibility = View.GONE
                    binding.titleText.visibility = View.VISIBLE
                }
            }
        }

    override fun getLayoutId(): Int = R.layout.fragment_confirm_phone

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // navArgs is read only when a bundle exists, because the navArgs delegate throws if the
        // fragment has no arguments.
        arguments?.let {
            mobileNumber = navArgs.mobileNumber
            screenName = navArgs.screenName
        }
    }

    override fun setupViews() {
        // Show mobile number
        binding.hintText.text = mobileNumber
        // Focus on first input field
        binding.phoneInput.requestFocus()
        resetPersianInput(binding.phoneInput)
        resetPersianInput(binding.nameInput)
        resetPersianInput(binding.emailInput)
        resetPersianInput(binding.passwordInput)
        resetPersianInput(binding.confirmInput)

        // Each field gets its own watcher, built from the field itself plus the same ordered array
        // of all five fields.
        binding.phoneInput.addTextChangedListener(
            OtpTextWatcher(
                binding.phoneInput,
                arrayOf(
                    binding.phoneInput,
                    binding.nameInput,
                    binding.emailInput,
                    binding.passwordInput,
                    binding.confirmInput,
                )
            )
        )
        binding.nameInput.addTextChangedListener(
            OtpTextWatcher(
                binding.nameInput,
                arrayOf(
                    binding.phoneInput,
                    binding.nameInput,
                    binding.emailInput,
                    binding.passwordInput,
                    binding.confirmInput,
                )
            )
        )
        binding.emailInput.addTextChangedListener(
            OtpTextWatcher(
                binding.emailInput,
                arrayOf(
                    binding.phoneInput,
                    binding.nameInput,
                    binding.emailInput,
                    binding.passwordInput,
                    binding.confirmInput,
                )
            )
        )
        binding.passwordInput.addTextChangedListener(
            OtpTextWatcher(
                binding.passwordInput,
                arrayOf(
                    binding.phoneInput,
                    binding.nameInput,
                    binding.emailInput,
                    binding.passwordInput,
                    binding.confirmInput,
                )
            )
        )
        binding.confirmInput.addTextChangedListener(
            OtpTextWatcher(
                binding.confirmInput,
                arrayOf(
                    binding.phoneInput,
                    binding.nameInput,
                    binding.emailInput,
                    binding.passwordInput,
                    binding.confirmInput,
                )
            )
        )

        // Handle verify button
        binding.loginButton.setOnClick {
            // Values are trimmed so that a field holding only spaces counts as empty in the check
            // below.
            val code1 = binding.phoneInput.text.toString().trim()
            val code2 = binding.nameInput.text.toString().trim()
            val code3 = binding.emailInput.text.toString().trim()
            val code4 = binding.passwordInput.text.toString().trim()
            val code5 = binding.confirmInput.text.toString().trim()

            // If any of the five parts is empty, the click does nothing and no request is made.
            if (code1.isEmpty() || code2.isEmpty() || code3.isEmpty() || code4.isEmpty() || code5.isEmpty()) return@setOnClick
            // The joined code must contain only digits and fit in an Int, or the toInt calls below
            // throw.
            val code = CodeJoiner.join(code1, code2, code3, code4, code5)
            // Any screenName other than the three listed sends no request.
            when (screenName) {
                "registerFragment", "loginFragment" -> {
                    viewModel.verifyCode(
                        myMobile = mobileNumber,
                        verificationCode = code.toInt(),
                        scope = "brief"
                    )
                }

                "forgetPasswordFragment" -> {
                    viewModel.verifyResetPasswordCode(
                        myMobile = mobileNumber,
                        verificationCode = code.toInt(),
                        scope = "brief"
                    )
                }
            }
        }

        binding.titleText.setOnClickListener {
            // Resend: the timer text starts again at 01:59, the button spins until the new code is sent.
            binding.subtitleText.text = "01:59"
            binding.subtitleText.visibility = View.VISIBLE
            countDownTimer.start()
            binding.titleText.visibility = View.GONE
            binding.loginButton.visibility = View.VISIBLE
            binding.loginButton.showProgress()
            // uiState goes back to Idle before the new request, so the observer starts from Idle
            // rather than the last result.
            viewModel.uiState.value = ResetPasswordViewModel.ViewState.Idle
            // The request runs on the io scheduler and its result is handled on the main thread.
            // The subscription is added to the view model's disposables, so it lives as long as
            // the view model. A success goes to ForgetPasswordResponseHandler, and an error goes
            // through handleApiError to FailureHandler, with a null message turned into an empty
            // string.
            viewModel.disposables.add(
                viewModel.wayService.resendVerificationCode(PhoneNumberFormatter.toLatinDigits(mobileNumber))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ ForgetPasswordResponseHandler(viewModel).invoke(it) }, { e ->
                        viewModel.handleApiError(e) { message, code -> FailureHandler(viewModel).invoke(message ?: "", code) }
                    })
            )
        }

        // Observe state changes
        viewModel.uiState.observe(viewLifecycleOwner, Observer { ConfirmPhoneStateHandler(this).invoke(it) })

        // Start countdown timer
        countDownTimer.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer's callbacks write to binding, so it must be stopped once the view is gone.
        countDownTimer.cancel()
    }
}
