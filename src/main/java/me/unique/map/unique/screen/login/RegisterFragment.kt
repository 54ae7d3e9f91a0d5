/*
 * Sets up the registration screen: the input fields, a sign-up button, a link back to login and a
 * back-press handler. Registration results come through the view model's state, and each emission
 * is handled by a new RegisterStateObserver for this fragment. Sign-up runs RegisterSubmitHandler,
 * given the binding and this fragment, through withFragmentContext.
 */
package me.unique.map.unique.screen.login

import androidx.activity.OnBackPressedCallback
import app.base.BaseFragment
import app.binding.RegisterBindingBase
import androidx.navigation.ActionOnlyNavDirections
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.image.resetPersianInput
import app.image.withFragmentActivity
import app.image.withFragmentContext
import app.navigation.SharedState
import app.ui.listeners.RegisterStateObserver
import app.ui.listeners.RegisterViewModel
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity

class RegisterFragment : BaseFragment<RegisterBindingBase, RegisterViewModel>() {

    /**
     * Resolved through Koin on first use; the lazy has no locking.
     */
    val viewModel: RegisterViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<RegisterViewModel>()
    }
    var screenTitle: String? = ""
    var cellPhone = ""

    override fun setupViews() {
        // Bound to the view lifecycle, so the observer goes away with the view.
        viewModel.state.observe(viewLifecycleOwner) { RegisterStateObserver(this).invoke(it) }
        binding.apply {

            resetPersianInput(etRegisterMobile)
            resetPersianInput(etRegisterPassword)
            resetPersianInput(etRegisterPasswordRepeat)

            // Inside apply, this refers to the binding, so the handler receives both the binding
            // and the fragment.
            btnRegisterSignup.setOnClick { withFragmentContext(RegisterSubmitHandler(this, this@RegisterFragment)) }
            // If no NavController is found, the safe call skips navigation and the click does
            // nothing.
            cvRegisterToLogin.setOnClickListener { findNavController(this@RegisterFragment)?.navigate(ActionOnlyNavDirections(R.id.action_registerFragment_to_loginFragment)) }
        }
        withFragmentActivity {
            // a callback for receiving press signal on back arrow button
            onBackPressedCallback.isEnabled = true
            // Turned on again here because the handler turns itself off; viewLifecycleOwner
            // removes the registration when the view is destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        }
    }

    val onBackPressedCallback = object : OnBackPressedCallback(true) {

        // Unlike the login screen's handler, on the profile tab with a non-blank token nothing is
        // reselected: the press is consumed and the callback stays off.
        override fun handleOnBackPressed() {

            // Only react while the fragment is attached
            if (isAdded && !isDetached) {

                // Get the currently selected item ID from the bottom navigation
                val currentBottomNavItem =
                    (activity as? MainActivity)?.bottomNav?.selectedItemId

                // Disable this callback
                this.isEnabled = false

                // Pass the back press on to the remaining handlers
                if (currentBottomNavItem != R.id.profileFragment) {

                    // The callback is already off, so this passes the press to the next handler
                    // rather than back here.
                    withFragmentActivity {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }

                } else if(SharedState.token.isBlank()) {

                    (activity as? MainActivity)?.bottomNav?.selectedItemId = R.id.homeFragment

                }

            }

        }


    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_register
    }

    companion object {

        const val REQUEST_CODE = 0

    }
}
