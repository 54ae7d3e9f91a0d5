/*
 * Builds the observer that turns each ProfileViewModel.ProfileState into changes on the profile
 * screen, and handles a state only while the fragment is attached. The when picks one branch per
 * state, adjusting the done button, the main activity overlay and the binding's views. Some
 * branches hand work to launcher objects through withFragmentContext. Others launch coroutines on
 * the fragment's lifecycleScope that save the new value to the DataStore before updating the
 * screen. Any state not listed falls to the last branch, which restores the button and hides the
 * overlay.
 */
package app.profile

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.image.DataStoreKeys
import app.image.checkIfFragmentAttached
import app.image.showToast
import app.image.withFragmentContext
import kotlinx.coroutines.launch
import me.unique.map.unique.screen.main.profile.ProfileFragment

/**
 * Observer lambda for ProfileState changes.
 * Routes different states to appropriate UI updates.
 */
fun profileStateObserver(
    fragment: ProfileFragment
): (ProfileViewModel.ProfileState) -> Unit {
    return { state ->
        val binding = fragment.binding
        fragment.checkIfFragmentAttached {
            when {
                state is ProfileViewModel.ProfileState.UploadSuccess -> {
                    // Stores the photo, restores the button and shows the picked image.
                    fragment.withFragmentContext(ProfileSaveLauncher(fragment, state, binding))
                }
                state is ProfileViewModel.ProfileState.ChangePass -> {
                    // Saves the new password and clears the three password fields.
                    fragment.withFragmentContext(EmailChangeLauncher(fragment, binding, state))
                }
                state is ProfileViewModel.ProfileState.ProfileFailed -> {
                    binding.passwordSection.doneButton.showButton()
                    fragment.withFragmentContext(ResultToastLauncher(fragment, state))
                    fragment.hideMainActivityOverlay()
                }
                // The state's email goes into newEmail and its code into currentEmail. The second
                // card, the code input and its primary button are then made visible so a code can
                // be entered.
                state is ProfileViewModel.ProfileState.VerifyEmail -> {
                    fragment.newEmail = state.email
                    fragment.currentEmail = state.code
                    binding.profileSection.secondCard.visibility = View.VISIBLE
                    binding.profileSection.inputLayout.visibility = View.VISIBLE
                    binding.profileSection.primaryButton.visibility = View.VISIBLE
                    fragment.hideMainActivityOverlay()
                    fragment.withFragmentContext(EmailSentToastLauncher(fragment))
                }
                state is ProfileViewModel.ProfileState.EditEmail -> {
                    // This branch and the two after it check attachment again inside the outer
                    // check. Their coroutines run on lifecycleScope, so they are cancelled when
                    // the fragment's lifecycle is destroyed.
                    fragment.checkIfFragmentAttached {
                        // Stores the email, shows it and hides the code input and its button.
                        fragment.lifecycleScope.launch {
                            EmailConfirmedCoroutine(fragment, state, binding)
                        }
                    }
                }
                state is ProfileViewModel.ProfileState.EditName -> {
                    fragment.checkIfFragmentAttached {
                        // Inside the coroutine the new name is saved under DataStoreKeys.name
                        // first, and only then is the third field filled, the overlay hidden and
                        // the toast shown. EDITABLE keeps the field's text editable by the user.
                        fragment.lifecycleScope.launch {
                            fragment.viewModel.setStringDataStore(
                                fragment.requireContext(),
                                DataStoreKeys.name,
                                state.name
                            )
                            binding.profileSection.thirdEditText.setText(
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
                // Follows the same order as EditName, but saves under DataStoreKeys.username and
                // fills the fourth edit text.
                state is ProfileViewModel.ProfileState.EditUsername -> {
                    fragment.checkIfFragmentAttached {
                        fragment.lifecycleScope.launch {
                            fragment.viewModel.setStringDataStore(
                                fragment.requireContext(),
                                DataStoreKeys.username,
                                state.username
                            )
                            binding.profileSection.fourthEditText.setText(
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
                // Dismissed and Idle mirror each other. Dismissed hides the overlay and switches
                // the done button to its progress state. Idle restores the button and shows the
                // overlay.
                state is ProfileViewModel.ProfileState.Dismissed -> {
                    fragment.hideMainActivityOverlay()
                    binding.passwordSection.doneButton.showProgress()
                }
                state is ProfileViewModel.ProfileState.Idle -> {
                    binding.passwordSection.doneButton.showButton()
                    fragment.showMainActivityOverlay()
                }
                else -> {
                    // Reached by every ProfileState subtype not matched above.
                    binding.passwordSection.doneButton.showButton()
                    fragment.hideMainActivityOverlay()
                }
            }
        }
    }
}
