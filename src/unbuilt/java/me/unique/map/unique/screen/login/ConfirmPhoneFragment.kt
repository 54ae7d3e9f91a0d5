package me.unique.map.unique.screen.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.binding.BaseFormBinding
import app.dialog.SwitchingClickListener
import app.geo.projection.getViewModel
import app.image.CountDownTimer
import app.image.OtpTextWatcher
import app.image.PhoneUtils
import app.image.runAtFrontOfQueue
import app.text.CodeJoiner
import app.ui.listeners.ConfirmPhoneArgs
import me.unique.map.unique.R
import java.util.concurrent.TimeUnit

class ConfirmPhoneFragment : BaseFragment<BaseFormBinding, ResetPasswordViewModel>() {
    /**
     * Unsynchronized lazy, so the first access must not race between threads.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<ResetPasswordViewModel>() }
    private val navArgs by navArgs<ConfirmPhoneArgs>()
    private var mobileNumber = ""
    /**
     * These defaults apply when the fragment has no arguments; the default screen name selects the
     * register/login verify path.
     */
    private var screenName = "registerFragment"

    private val countDownTimer =
        object : CountDownTimer(119, TimeUnit.SECONDS) {
            @SuppressLint("DefaultLocale")
            override fun onTick(millisUntilFinished: Long) {
                runAtFrontOfQueue {
                    // The value is formatted as seconds, not milliseconds. For example, 119 shows
                    // "01:59" and 5 shows "00:05".
                    binding.txtConfirmPhoneTime.text = String.format(
                        "%02d:%02d",
                        millisUntilFinished / 60,
                        millisUntilFinished % 60
                    )
                }
            }

            // When time runs out, the timer and the verify button are hidden and only the resend
            // link remains, so no code can be submitted until resend.
            override fun onFinish() {
                runAtFrontOfQueue {
                    binding.txtConfirmPhoneTime.visibility = View.GONE
                    binding.btConfirmSend.visibility = View.GONE
                    binding.txtConfirmPhoneResendCode.visibility = View.VISIBLE
                }
            }
        }

    override fun getLayoutId(): Int = R.layout.fragment_confirm_phone

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // navArgs throws when the fragment has no arguments, so it is read only when arguments
        // exist.
        arguments?.let {
            mobileNumber = navArgs.mobileNumber
            screenName = navArgs.screenName
        }
    }

    override fun setupViews() {
        // Show mobile number
        binding.hintText.text = mobileNumber
        // Focus on first input field
        binding.etCode1.requestFocus()
        PhoneUtils.resetPersianInput(binding.etCode1)
        PhoneUtils.resetPersianInput(binding.etCode2)
        PhoneUtils.resetPersianInput(binding.etCode3)
        PhoneUtils.resetPersianInput(binding.etCode4)
        PhoneUtils.resetPersianInput(binding.etCode5)

        // Each field gets its own watcher, holding itself and the same ordered list of all five
        // fields. Keep that order identical in every watcher.
        binding.etCode1.addTextChangedListener(
            OtpTextWatcher(
                binding.etCode1,
                arrayOf(
                    binding.etCode1,
                    binding.etCode2,
                    binding.etCode3,
                    binding.etCode4,
                    binding.etCode5,
                )
            )
        )
        binding.etCode2.addTextChangedListener(
            OtpTextWatcher(
                binding.etCode2,
                arrayOf(
                    binding.etCode1,
                    binding.etCode2,
                    binding.etCode3,
                    binding.etCode4,
                    binding.etCode5,
                )
            )
        )
        binding.etCode3.addTextChangedListener(
            OtpTextWatcher(
                binding.etCode3,
                arrayOf(
                    binding.etCode1,
                    binding.etCode2,
                    binding.etCode3,
                    binding.etCode4,
                    binding.etCode5,
                )
            )
        )
        binding.etCode4.addTextChangedListener(
            OtpTextWatcher(
                binding.etCode4,
                arrayOf(
                    binding.etCode1,
                    binding.etCode2,
                    binding.etCode3,
                    binding.etCode4,
                    binding.etCode5,
                )
            )
        )
        binding.etCode5.addTextChangedListener(
            OtpTextWatcher(
                binding.etCode5,
                arrayOf(
                    binding.etCode1,
                    binding.etCode2,
                    binding.etCode3,
                    binding.etCode4,
                    binding.etCode5,
                )
            )
        )

        // Handle verify button
        binding.btConfirmSend.setOnClick {
            val code1 = binding.etCode1.text.toString().trim()
            val code2 = binding.etCode2.text.toString().trim()
            val code3 = binding.etCode3.text.toString().trim()
            val code4 = binding.etCode4.text.toString().trim()
            val code5 = binding.etCode5.text.toString().trim()

            // If any field is empty the click is ignored with no message.
            if (code1.isEmpty() || code2.isEmpty() || code3.isEmpty() || code4.isEmpty() || code5.isEmpty()) return@setOnClick
            val code = CodeJoiner.join(code1, code2, code3, code4, code5)
            // Any screen name other than the three listed sends nothing.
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

        binding.txtConfirmPhoneResendCode.setOnClickListener(
            SwitchingClickListener(binding, this)
        )

        // Observe state changes
        viewModel.uiState.observe(viewLifecycleOwner, Observer(ConfirmPhoneStateHandler(this)))

        // Start countdown timer
        countDownTimer.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops ticks from touching the binding after the view is gone.
        countDownTimer.cancel()
    }
}
