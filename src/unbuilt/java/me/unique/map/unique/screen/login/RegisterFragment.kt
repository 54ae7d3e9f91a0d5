package me.unique.map.unique.screen.login

import androidx.activity.OnBackPressedCallback
import app.base.BaseFragment
import app.binding.RegisterBindingBase
import app.click.ClickDispatcher
import injection.ViewModelResolver
import app.image.PhoneUtils
import utils.withFragmentActivity
import utils.withFragmentContext
import app.navigation.SharedState
import app.ui.listeners.RegisterStateObserver
import app.ui.listeners.RegisterViewModel
import checks.PermissionChecker
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity

class RegisterFragment : BaseFragment<RegisterBindingBase, RegisterViewModel>() {

    /**
     * NONE mode skips locking, so the first access must come from the main thread.
     */
    val viewModel: RegisterViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelResolver.resolve(
            this,
            RegisterViewModel::class,
            null,
            null
        )
    }
    var screenTitle: String? = ""

    override fun setupViews() {
        // Tied to the view lifecycle, so updates stop when the view is destroyed.
        viewModel.getState().observe(viewLifecycleOwner, RegisterStateObserver(this))
        binding.apply {

            PhoneUtils.resetPersianInput(etRegisterMobile)
            PhoneUtils.resetPersianInput(etRegisterPassword)
            PhoneUtils.resetPersianInput(etRegisterPasswordRepeat)

            btnRegisterSignup.setOnClick { withFragmentContext(RegisterSubmitHandler(this, this@RegisterFragment)) }
            cvRegisterToLogin.setOnClickListener(ClickDispatcher(this@RegisterFragment))
        }
        withFragmentActivity {
            // a callback for receiving press signal on back arrow button
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        }
    }

    /**
     * Unlike login, on the profile tab with a non-blank category the press is consumed with no
     * other action. The callback is already disabled, so the next back press goes to other
     * handlers.
     */
    val onBackPressedCallback = object : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {

            // Only react while the fragment is attached
            if (isAdded && !isDetached) {

                // Get the currently selected item ID from the bottom navigation
                val currentBottomNavItem =
                    (activity as? MainActivity)?.getBottomNavigation()?.selectedItemId

                // Disable this callback
                this.isEnabled = false

                // Pass the back press on to the remaining handlers
                if (currentBottomNavItem != R.id.profileFragment) {

                    // Re-dispatching works only because this callback was disabled just above;
                    // otherwise it would receive the press again.
                    withFragmentActivity {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }

                } else if(PermissionChecker.isBlank(SharedState.selectedCategory)) {

                    (activity as? MainActivity)?.getBottomNavigation()?.selectedItemId = R.id.homeFragment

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
