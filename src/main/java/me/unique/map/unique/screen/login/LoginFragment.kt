/*
 * Clears the stored session whenever the login screen's views are set up, then wires the login
 * form, the tab toggle, the navigation links and a back-press handler. On submit, the
 * mobile/username and password fields are read into the fragment's public properties and checked
 * for emptiness in that order. Only when both are filled are they passed, with a network check, to
 * a submit action and an internet-error alert. Login results arrive through the view model's
 * state, which a separate observer handles for this fragment. The back callback turns itself off
 * on each press and is turned on again only when setupViews runs.
 */
package me.unique.map.unique.screen.login

import android.text.InputType
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import app.binding.LoginBindingBase
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.image.DataStoreKeys
import app.image.resetPersianInput
import app.image.showWarningSnackbar
import app.image.withFragmentActivity
import app.image.withFragmentContext
import app.navigation.SharedState
import app.ui.listeners.LoginNavigationClickListener
import app.ui.listeners.LoginTabSelectedListener
import kotlinx.coroutines.launch
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity
import app.dialog.TrimmedTextHelper

class LoginFragment() : BaseFragment<LoginBindingBase, LoginVM>() {

    /**
     * Resolved through Koin on first access; the lazy has no locking, so that first access is
     * expected on one thread, such as the main thread.
     */
    val viewModel: LoginVM by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<LoginVM>()

    }

    override fun setupViews() {

        // Runs on the fragment's lifecycleScope, so the reset is cancelled if the fragment is
        // destroyed first; setupViews carries on without waiting for this block to finish.
        lifecycleScope.launch {

            viewModel.setStringDataStore(requireContext(), DataStoreKeys.token, "")

            viewModel.setStringDataStore(requireContext(), DataStoreKeys.mobile, "")
            viewModel.setStringDataStore(requireContext(), DataStoreKeys.photo, "")
            viewModel.setStringDataStore(requireContext(), DataStoreKeys.email, "")
            viewModel.setStringDataStore(requireContext(), DataStoreKeys.username, "")
            // The name key is the only key reset to a non-empty default; every other string key
            // gets an empty string and memberId gets 0.
            viewModel.setStringDataStore(requireContext(), DataStoreKeys.name, "مهمان")
            viewModel.setStringDataStore(requireContext(), DataStoreKeys.password, "")
            viewModel.setIntDataStore(requireContext(), DataStoreKeys.memberId, 0)

            // The in-memory SharedState is cleared after the store calls above, so the back
            // handlers' token.isBlank() check sees a blank token once this block has finished.
            SharedState.token = ""
            SharedState.memberId = 0
        }

        // Tied to the view lifecycle, so the observer is dropped when the view is destroyed and is
        // not added twice when the view is recreated.
        viewModel.state.observe(viewLifecycleOwner, LoginStateObserver(this@LoginFragment))

        withFragmentActivity {
            // Turned on again here because handleOnBackPressed turns it off; registering with
            // viewLifecycleOwner removes it again when the view is destroyed.
            backPressedCallback.isEnabled = true
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }

        val binding = this.binding

        resetPersianInput(binding.etLoginMobile)
        resetPersianInput(binding.etLoginPassword)

        withFragmentContext {

            // The toggle's states are added in a fixed order: the username hint first, then the
            // mobile hint. LoginTabSelectedListener below is attached to this same toggle.
            binding.togLoginSwitch.addStatesFromStrings(
                arrayOf(
                resources.getString(R.string.hint_username),
                resources.getString(R.string.hint_mobile)
            ).asList())
        }

        // The initial hint and the number-only input type below match the MOBILE default of
        // loginType.
        withFragmentContext { binding.layoutEtMobile.hint = resources.getString(R.string.hint_mobile) }

        binding.etLoginMobile.inputType = InputType.TYPE_CLASS_NUMBER

        binding.togLoginSwitch.addStateListener(LoginTabSelectedListener(this, binding))

        binding.btnLoginSubmit.setOnClick {

            // Stored on the fragment on every click, before validation, so these properties hold
            // the latest attempt even when a warning is shown.
            username = TrimmedTextHelper.getTrimmedText(binding.etLoginMobile)
            password = TrimmedTextHelper.getTrimmedText(binding.etLoginPassword)

            when {

                // The username is checked first, so when both fields are empty only the username
                // warning appears.
                username == "" -> {

                    // username or mobile number is empty
                    showWarningSnackbar(
                        "نام کاربری یا شماره همراه خود را وارد کنید"
                    )
                }

                password == "" -> {

                    // password is empty

                    showWarningSnackbar(
                        "گذرواژه خود را وارد کنید"
                    )
                }

                else -> {

                    // Reached only when both fields are non-empty; the submit action and the error
                    // alert both receive this fragment.
                    checkNetworkConnection(LoginSubmitAction(this), InternetErrorAlert(this))

                }

            }

        }

        // Both links use the same listener class; the second argument, 0 here and 1 below, is what
        // tells them apart.
        binding.cvLoginToForgetPassword.setOnClickListener(
            LoginNavigationClickListener(this, 0)
        )

        binding.cvLoginToRegister.setOnClickListener(
            LoginNavigationClickListener(this, 1)
        )


    }

    /**
     * Kept as a field so the same instance can be turned on and registered again on each
     * setupViews call.
     */
    val backPressedCallback = object : OnBackPressedCallback(true) {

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

                    // The callback was turned off above first, so the dispatcher's onBackPressed
                    // skips it and the press goes to the next enabled handler instead of looping
                    // back here.
                    withFragmentActivity {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }

                } else {

                    // On the profile tab, a blank category switches to home; otherwise the current
                    // item is reselected. Either way this callback stays disabled until the view is
                    // set up again.
                    if(SharedState.token.isBlank()) {
                        (activity as? MainActivity)?.bottomNav?.selectedItemId = R.id.homeFragment
                    } else{
                        (activity as? MainActivity)?.bottomNav?.selectedItemId = currentBottomNavItem
                    }

                }

            }

        }


    }

    /**
     * Both start empty and are written only by the submit click.
     */
    var password = ""
    var username = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_login
    }

    /**
     * Starts as MOBILE; no code in this class changes it.
     */
    var loginType: LoginType = LoginType.MOBILE

    enum class LoginType {

        USERNAME,
        MOBILE
    }

    companion object {
        const val REQUEST_CODE = 0
    }

}
