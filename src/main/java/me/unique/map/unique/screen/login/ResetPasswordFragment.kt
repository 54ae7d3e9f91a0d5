/*
 * Screen for entering a new password once a reset token is known. onCreate copies the token from
 * the navigation arguments into passwordResetToken. setupViews observes the view model's state,
 * wires the send button and registers a back-press callback tied to the view lifecycle. The send
 * button checks the two trimmed fields and calls resetPassword with the stored token only when
 * every check passes. The back callback chooses what a back press does from the selected tab of
 * MainActivity's bottom navigation.
 */
package me.unique.map.unique.screen.login

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavArgsLazy
import app.base.BaseFragment
import app.binding.ResetPasswordBaseBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.dialog.TrimmedTextHelper.getTrimmedText
import app.image.checkIfFragmentAttached
import app.image.checkIfFragmentAttachedInActivity
import app.image.resetPersianInput
import app.image.showToast
import app.navigation.SharedState
import app.ui.listeners.ResetPasswordArgs
import app.ui.listeners.ResetPasswordStateHandler
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity

class ResetPasswordFragment : BaseFragment<ResetPasswordBaseBinding, LoginVM>() {
    companion object {
        fun getBinding(fragment: ResetPasswordFragment): ResetPasswordBaseBinding {
            return fragment.binding
        }
    }
    /**
     * Resolved through Koin on first read, with no synchronization, so it must only be read from
     * the main thread.
     */
    val viewModel: LoginVM by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<LoginVM>()
    }
    
    /**
     * The arguments are parsed into ResetPasswordArgs on the first read of value. Reading it while
     * the arguments are null throws IllegalStateException.
     */
    val navArgs = NavArgsLazy(ResetPasswordArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    
    /**
     * Set in onCreate only when arguments exist, and then sent unchanged with each resetPassword
     * call.
     */
    var passwordResetToken: String = ""
    /**
     * One instance lives as long as the fragment. setupViews enables it again and adds it again
     * each time the view is set up.
     */
    val backPressedCallback = BackPressedCallback()
    
    override fun getLayoutId(): Int {
        return R.layout.fragment_reset_password
    }
    
    override fun setupViews() {
        // A new ResetPasswordStateHandler is created for every emitted state.
        viewModel.state.observe(viewLifecycleOwner) { ResetPasswordStateHandler(this).invoke(it) }
        
        val binding = binding
        resetPersianInput(binding.etResetPassword)
        resetPersianInput(binding.etResetPasswordRepeat)
        binding.btReseetSend.setOnClick {
            checkIfFragmentAttached {
                val password = getTrimmedText(binding.etResetPassword)
                val repeatPassword = getTrimmedText(binding.etResetPasswordRepeat)
                
                // The first matching branch wins. An empty password reports only that it is empty.
                // An empty repeat field is reported before the mismatch check, so it never reaches
                // the mismatch branch.
                when {
                    password.isEmpty() -> {
                        showToast(this@ResetPasswordFragment, "\u06af\u0630\u0631\u0648\u0627\u0698\u0647 \u062e\u0648\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f")
                        binding.etResetPassword.requestFocus()
                    }
                    password.length < 6 -> {
                        showToast(this@ResetPasswordFragment, "\u06af\u0630\u0631\u0648\u0627\u0698\u0647 \u0628\u0627\u06cc\u062f \u0628\u06cc\u0634\u062a\u0631 \u0627\u0632 6 \u06a9\u0627\u0631\u0627\u06a9\u062a\u0631 \u0628\u0627\u0634\u062f")
                        binding.etResetPassword.requestFocus()
                    }
                    repeatPassword.isEmpty() -> {
                        showToast(this@ResetPasswordFragment, "\u062a\u06a9\u0631\u0627\u0631 \u06af\u0630\u0631\u0648\u0627\u0698\u0647 \u062e\u0648\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f")
                        binding.etResetPasswordRepeat.requestFocus()
                    }
                    password != repeatPassword -> {
                        showToast(this@ResetPasswordFragment, "\u062a\u06a9\u0631\u0627\u0631 \u06af\u0630\u0631\u0648\u0627\u0698\u0647 \u0628\u0627 \u06af\u0630\u0631\u0648\u0627\u0698\u0647 \u0628\u0631\u0627\u0628\u0631 \u0646\u06cc\u0633\u062a")
                        binding.etResetPasswordRepeat.requestFocus()
                    }
                    else -> viewModel.resetPassword(passwordResetToken, password, repeatPassword)
                }
            }
        }
        // Enabling first turns the callback back on after an earlier back press disabled it.
        // Adding it with viewLifecycleOwner removes it when the view is destroyed, so each new
        // view adds it only once.
        checkIfFragmentAttachedInActivity {
            backPressedCallback.isEnabled = true
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // navArgs is read only when arguments exist, because its value throws on null arguments.
        if (arguments != null) {
            passwordResetToken = navArgs.value.token
        }
    }
    
    /**
     * An inner class, so it can read the fragment's isAdded, isRemoving and activity.
     */
    inner class BackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // When the fragment is detached or being removed, nothing happens and the callback
            // stays enabled.
            if (isAdded && !isRemoving) {
                val bottomNav = (activity as? MainActivity)?.bottomNav
                val selectedMenuItem = bottomNav?.selectedItemId
                
                // Disabled first so that the back press dispatched again below goes to the next
                // callback instead of back into this one. It stays disabled until the view is set
                // up again.
                isEnabled = false
                // If the token is blank, the home tab is selected. Otherwise this press ends with
                // only the callback disabled.
                if (selectedMenuItem == R.id.profileFragment) {
                    // From the profile tab, fall back to the home tab instead of popping
                    if (SharedState.token.isBlank()) {
                        (activity as? MainActivity)?.bottomNav?.selectedItemId = R.id.homeFragment
                    }
                } else {
                    checkIfFragmentAttachedInActivity {
                        // Dispatching again reaches the next enabled callback, or the activity's
                        // default back handling.
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        }
    }
}
