/*
 * Screen for starting a password reset from a mobile number. setupViews sends view-model state to
 * ForgetPasswordStateCollector and runs resetPersianInput on the mobile field. It hands the submit
 * click to ForgetPasswordSubmitAction through withFragmentContext. Back presses are caught and
 * sent to the login screen rather than popping the stack.
 */
package me.unique.map.unique.screen.login

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import app.base.BaseFragment
import app.binding.ForgetPasswordBase
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.image.resetPersianInput
import app.image.checkIfFragmentAttachedInActivity
import app.image.withFragmentContext
import app.ui.listeners.ForgetPasswordStateCollector
import app.ui.listeners.ForgetPasswordViewModel
import me.unique.map.unique.R

class ForgetPasswordFragment : BaseFragment<ForgetPasswordBase, ForgetPasswordViewModel>() {
    val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<ForgetPasswordViewModel>() }
    var mobileNumber = ""

    override fun getLayoutId() = R.layout.fragment_forget_password

    override fun setupViews() {
        viewModel.state.observe(viewLifecycleOwner, Observer { ForgetPasswordStateCollector(this).invoke(it) })
        resetPersianInput(binding.mobileInput)
        // Handle submit button
        binding.submitButton.setOnClick {
            withFragmentContext(ForgetPasswordSubmitAction(this, binding))
        }
        // Handle back press
        checkIfFragmentAttachedInActivity {
            // The callback is tied to viewLifecycleOwner, so it is removed when the view is
            // destroyed; it is registered only when checkIfFragmentAttachedInActivity runs its
            // block.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner, backPressedCallback
            )
        }
    }

    /**
     * This property is set when the fragment is built, so it already exists when setupViews
     * registers it.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            findNavController(this@ForgetPasswordFragment)?.navigate(R.id.action_forgetPasswordFragment_to_loginFragment)
            // The callback stays on after navigating, so later back presses are still caught; if
            // findNavController returns null, nothing navigates.
            isEnabled = true
        }
    }
}
