/*
 * Reacts to login state changes on the login screen. A success saves the session fields to
 * DataStore, publishes the token and member id to SharedState, and starts the chat socket for a
 * new token. It then clears the sign-in screens from the back stack. A failure restores the submit
 * button, shows the message, and on 403 opens phone confirmation. Loading shows the button's
 * progress, and any other state restores the button.
 */
package me.unique.map.unique.screen.login

import androidx.lifecycle.lifecycleScope
import app.image.DataStoreKeys
import app.image.checkIfFragmentAttached
import app.image.checkIfFragmentAttachedInActivity
import app.image.showWarningSnackbar
import app.navigation.SharedState
import app.ui.listeners.LoginToConfirmPhoneAction
import kotlinx.coroutines.launch
import me.unique.map.unique.R
import me.unique.map.unique.data.socket.SocketManager
import me.unique.map.unique.screen.MainActivity
import org.koin.android.ext.android.get

class LoginStateObserver(
    private val fragment: LoginFragment
) : (LoginVM.LoginState) -> Unit {

    override fun invoke(state: LoginVM.LoginState) {
        when (state) {
            is LoginVM.LoginState.LoginSuccess -> {
                // The coroutine is tied to the fragment's lifecycleScope, so it is cancelled if
                // the fragment's lifecycle ends while saving.
                fragment.checkIfFragmentAttached {
                    fragment.lifecycleScope.launch {
                        // Each write suspends until its DataStore edit completes, so the
                        // SharedState updates and navigation below run only after every field is
                        // saved.
                        fragment.viewModel.setStringDataStore(fragment.requireContext(), DataStoreKeys.token, state.loginData.token)
                        fragment.viewModel.setStringDataStore(fragment.requireContext(), DataStoreKeys.mobile, state.loginData.mobile)
                        // Nullable profile fields are saved as empty strings because the setter
                        // takes a non-null String.
                        fragment.viewModel.setStringDataStore(fragment.requireContext(), DataStoreKeys.photo, state.loginData.photo ?: "")
                        fragment.viewModel.setStringDataStore(fragment.requireContext(), DataStoreKeys.email, state.loginData.email ?: "")
                        fragment.viewModel.setStringDataStore(fragment.requireContext(), DataStoreKeys.username, state.loginData.username ?: "")
                        fragment.viewModel.setStringDataStore(fragment.requireContext(), DataStoreKeys.name, state.loginData.name ?: "")
                        fragment.viewModel.setStringDataStore(fragment.requireContext(), DataStoreKeys.password, fragment.password)
                        fragment.viewModel.setIntDataStore(fragment.requireContext(), DataStoreKeys.memberId, state.loginData.member_id)

                        // home may have restored the stored token (and started the socket) already
                        val newSession = SharedState.token != state.loginData.token
                        SharedState.token = state.loginData.token
                        SharedState.memberId = state.loginData.member_id
                        // The chat socket a notification's reply goes out on.
                        if (newSession) fragment.get<SocketManager>().startListeningToServer()

                        fragment.binding.btnLoginSubmit.showButton()

                        fragment.checkIfFragmentAttachedInActivity {
                            // Each pop is inclusive and removes that destination and everything
                            // above it. A destination not in the back stack leaves the stack
                            // unchanged, and ?. skips the call when no controller is returned.
                            fragment.findNavController(fragment)?.popBackStack(R.id.registerFragment, true)
                            fragment.findNavController(fragment)?.popBackStack(R.id.confirmPhoneFragment, true)
                            fragment.findNavController(fragment)?.popBackStack(R.id.resetPasswordFragment, true)
                            fragment.findNavController(fragment)?.popBackStack(R.id.forgetPasswordFragment, true)
                            fragment.findNavController(fragment)?.popBackStack(R.id.loginFragment, true)
                            // The back press is for the tab that opened the sign-in (the chat tab goes home, the profile tab's
                            // sign-in takes it); on the home tab nothing takes it and it would close the app.
                            if ((fragment.activity as? MainActivity)?.bottomNav?.selectedItemId != R.id.homeFragment)
                                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                    }
                }
            }

            is LoginVM.LoginState.LoginFailed -> {
                fragment.binding.btnLoginSubmit.showButton()

                fragment.showWarningSnackbar(state.message)

                // A 403 sends the user to phone confirmation with the typed username, naming
                // loginFragment as the screen it came from.
                if (state.code == 403) {
                    fragment.checkIfFragmentAttachedInActivity {
                        fragment.findNavController(fragment)?.navigate(
                            LoginToConfirmPhoneAction(
                                fragment.username, "loginFragment"
                            )
                        )
                    }
                }
            }

            is LoginVM.LoginState.Loading -> fragment.binding.btnLoginSubmit.showProgress()
            else -> fragment.binding.btnLoginSubmit.showButton()
        }
    }
}
