/*
 * Drives ForgetPasswordFragment's UI from each ForgetPasswordState. Loading calls showProgress on
 * the submit button, and every other state, null included, restores it with showButton. Success
 * and failure both toast the state's message, but only success then navigates on to phone
 * confirmation.
 */
package app.ui.listeners

import app.image.showToast
import app.image.withFragmentContext
import me.unique.map.unique.screen.login.ForgetPasswordFragment

class ForgetPasswordStateCollector(private val fragment: ForgetPasswordFragment) :Function1<ForgetPasswordViewModel.ForgetPasswordState?, Unit> {
    override fun invoke(state: ForgetPasswordViewModel.ForgetPasswordState?) {
        // The whole reaction runs inside withFragmentContext; its context parameter is not used,
        // and toasts go through a nested call.
        fragment.withFragmentContext{ context ->
            when (state) {
                is ForgetPasswordViewModel.ForgetPasswordState.ForgetSuccess -> {
                    fragment.binding.submitButton.showButton()
                    fragment.withFragmentContext { toast -> toast.showToast(state.message) }
                    // The safe call skips navigation when findNavController returns null.
                    // Otherwise fragment.mobileNumber and the route "forgetPasswordFragment"
                    // become the action's arguments.
                    fragment.findNavController(fragment)?.navigate(
                        ForgetPasswordToConfirmPhoneAction(fragment.mobileNumber,route = "forgetPasswordFragment"))

                }

                is ForgetPasswordViewModel.ForgetPasswordState.ForgetFailed -> {
                    fragment.binding.submitButton.showButton()
                    fragment.withFragmentContext { toast -> toast.showToast(state.message) }
                }
                is ForgetPasswordViewModel.ForgetPasswordState.ForgetPasswordLoading -> {
                    fragment.binding.submitButton.showProgress()
                }
                else -> {
                    fragment.binding.submitButton.showButton()
                }
            }
        }

    }}
