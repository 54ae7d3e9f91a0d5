package app.profile

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.image.DataStoreKeys
import app.image.checkIfFragmentAttached
import app.image.showToast
import coil.load
import coil.transform.CircleCropTransformation
import kotlinx.coroutines.launch
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.profile.ProfileFragment

/**
 * Observer lambda for ProfileState changes.
 * Routes different states to appropriate UI updates.
 */
fun profileStateObserver(
    fragment: ProfileFragment
): (ProfileViewModel.ProfileState) -> Unit {
    // Each emitted state is handled once. The outer attach check guards the whole branch,
    // including the binding access.
    return { state ->
        val binding = fragment.binding
        fragment.checkIfFragmentAttached {
            when {
                state is ProfileViewModel.ProfileState.UploadSuccess -> {
                    fragment.checkIfFragmentAttached {
                        // The uploaded avatar fades in over 500 ms and is cropped to a circle
                        // before the toast is shown.
                        binding.specificationsUser.profileImagePlaceholder.load(state.avatarUrl) {
                            crossfade(500)
                            transformations(CircleCropTransformation())
                        }
                        showToast(fragment.getString(R.string.image_uploaded_successfully))
                    }
                }
                state is ProfileViewModel.ProfileState.ChangePassword -> {
                    fragment.checkIfFragmentAttached {
                        // After a successful change, both password fields are cleared and the
                        // progress bar is hidden.
                        binding.passwordSection.oldPasswordInput.editText?.setText("")
                        binding.passwordSection.newPasswordInput.editText?.setText("")
                        binding.passwordSection.passwordProgressBar.visibility = View.GONE
                        showToast(fragment.getString(R.string.editText_password_change))
                    }
                }
                state is ProfileViewModel.ProfileState.ProfileFailed -> {
                    // On failure the loading view is reset the same way as in the fallback branch,
                    // the state's message is shown, and the overlay is hidden.
                    binding.passwordSection.loadingView.u()
                    fragment.checkIfFragmentAttached {
                        showToast(state.message)
                    }
                    fragment.hideMainActivityOverlay()
                }
                state is ProfileViewModel.ProfileState.VerifyEmail -> {
                    // The state's email and code are kept on the fragment. The code is stored in
                    // currentEmail.
                    fragment.newEmail = state.email
                    fragment.currentEmail = state.code
                    binding.specificationsUser.layoutConfirmEmail.visibility = View.VISIBLE
                    binding.specificationsUser.btnProfileSendCode.visibility = View.VISIBLE
                    fragment.hideMainActivityOverlay()
                    fragment.checkIfFragmentAttached {
                        showToast(fragment.getString(R.string.recover_code_message))
                    }
                }
                state is ProfileViewModel.ProfileState.EditEmail -> {
                    fragment.checkIfFragmentAttached {
                        // The write runs in lifecycleScope. The field, overlay and toast are only
                        // updated after setStringDataStore returns.
                        fragment.lifecycleScope.launch {
                            fragment.viewModel.setStringDataStore(
                                fragment.requireContext(),
                                DataStoreKeys.email,
                                state.email
                            )
                            // EDITABLE keeps the restored text editable in the input.
                            binding.specificationsUser.emailInput.setText(
                                state.email,
                                TextView.BufferType.EDITABLE
                            )
                            fragment.hideMainActivityOverlay()
                            fragment.requireContext().showToast(
                                fragment.getString(R.string.email_message_sent_successfully)
                            )
                        }
                    }
                }
                state is ProfileViewModel.ProfileState.EditName -> {
                    fragment.checkIfFragmentAttached {
                        // Same order as the email branch: store the value first, then update the
                        // field, the overlay and the toast.
                        fragment.lifecycleScope.launch {
                            fragment.viewModel.setStringDataStore(
                                fragment.requireContext(),
                                DataStoreKeys.name,
                                state.name
                            )
                            binding.specificationsUser.nameInput.setText(
                                state.name,
                                TextView.BufferType.EDITABLE
                            )
                            fragment.hideMainActivityOverlay()
                            fragment.requireContext().showToast(
                                "\u0646\u0627\u0645 \u062c\u062f\u06cc\u062f \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u062b\u0628\u062a \u0634\u062f"
                            )
                        }
                    }
                }
                state is ProfileViewModel.ProfileState.EditUsername -> {
                    fragment.checkIfFragmentAttached {
                        fragment.lifecycleScope.launch {
                            fragment.viewModel.setStringDataStore(
                                fragment.requireContext(),
                                DataStoreKeys.username,
                                state.username
                            )
                            binding.specificationsUser.usernameInput.setText(
                                state.username,
                                TextView.BufferType.EDITABLE
                            )
                            fragment.hideMainActivityOverlay()
                            fragment.requireContext().showToast(
                                "\u0646\u0627\u0645 \u06a9\u0627\u0631\u0628\u0631\u06cc \u062c\u062f\u06cc\u062f \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u062b\u0628\u062a \u0634\u062f"
                            )
                        }
                    }
                }
                state is ProfileViewModel.ProfileState.Dismissed -> {
                    fragment.hideMainActivityOverlay()
                    // Dismissed calls v() on the loading view, while the failure, idle and
                    // fallback branches call u().
                    binding.passwordSection.loadingView.v()
                }
                // Idle is the only state that shows the overlay. Every other branch that touches
                // the overlay hides it.
                state is ProfileViewModel.ProfileState.Idle -> {
                    binding.passwordSection.loadingView.u()
                    fragment.showMainActivityOverlay()
                }
                else -> {
                    // Any state not listed above resets the loading view and hides the overlay.
                    binding.passwordSection.loadingView.u()
                    fragment.hideMainActivityOverlay()
                }
            }
        }
    }
}
