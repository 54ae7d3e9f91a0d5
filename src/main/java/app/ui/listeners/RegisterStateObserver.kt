/*
 * Reacts to each RegisterState from RegisterViewModel by updating RegisterFragment. Loading shows
 * progress on the signup button, and every other state, null included, restores the button first.
 * Failure toasts the server message. Success hides the main activity overlay, shows a fixed toast
 * and navigates to phone confirmation, all inside one coroutine.
 */
package app.ui.listeners

import androidx.lifecycle.lifecycleScope
import app.image.showToast
import app.image.withFragmentActivity
import app.image.withFragmentContext
import kotlinx.coroutines.launch
import me.unique.map.unique.screen.login.RegisterFragment

class RegisterStateObserver(private val fragment: RegisterFragment) : Function1<RegisterViewModel.RegisterState?, Unit> {
    override fun invoke(state: RegisterViewModel.RegisterState?) {
                        when (state) {
                            is RegisterViewModel.RegisterState.RegisterSuccess -> {

                                fragment.binding.btnRegisterSignup.showButton()

                                fragment.withFragmentContext{ context ->

                                    fragment.lifecycleScope.launch {
                                        // Hides the overlay first, so it is gone before the toast
                                        // and the navigation that follow.
                                        fragment.hideMainActivityOverlay()

                                        fragment.withFragmentContext { toast ->
                                            toast.showToast("ثبت نام با موفقیت انجام شد")
                                        }
                                        fragment.withFragmentActivity {
                                            // The safe call skips navigation when
                                            // findNavController returns null. Otherwise cellPhone
                                            // and the route "registerFragment" become the action's
                                            // arguments.
                                            fragment.findNavController(fragment)?.navigate(
                                                RegisterToConfirmPhoneAction(fragment.cellPhone, route = "registerFragment")
                                            )                                    }
                                    }

                                }
                            }

                            is RegisterViewModel.RegisterState.Failed -> {
                                fragment.binding.btnRegisterSignup.showButton()
                                // Only the message is shown; the failure code is not used here.
                                fragment.withFragmentContext{ context ->
                                    context.showToast( state.message )
                                }

                            }

                            is RegisterViewModel.RegisterState.RegisterLoading -> {
                                fragment.binding.btnRegisterSignup.showProgress()
                            }

                            else -> {
                                fragment.binding.btnRegisterSignup.showButton()
                            }
                        }
                    }

}
