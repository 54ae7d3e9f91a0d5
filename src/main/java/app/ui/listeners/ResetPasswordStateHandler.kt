package app.ui.listeners

import app.image.checkIfFragmentAttached
import app.image.showToast
import me.unique.map.unique.R
import me.unique.map.unique.screen.login.LoginVM
import me.unique.map.unique.screen.login.ResetPasswordFragment

/**
 * Maps LoginVM's states to the new-password screen: the button spins while the request runs, the
 * server's message is shown, and a changed password leads back to sign-in.
 */
class ResetPasswordStateHandler(private val fragment: ResetPasswordFragment) : (LoginVM.LoginState) -> Unit {
    override fun invoke(state: LoginVM.LoginState) {
        when (state) {
            is LoginVM.LoginState.Loading -> fragment.binding.btReseetSend.showProgress()
            is LoginVM.LoginState.PasswordReset -> {
                fragment.binding.btReseetSend.showButton()
                fragment.checkIfFragmentAttached { showToast(fragment, state.message) }
                fragment.findNavController(fragment)?.popBackStack(R.id.loginFragment, false)
            }
            is LoginVM.LoginState.LoginFailed -> {
                fragment.binding.btReseetSend.showButton()
                fragment.checkIfFragmentAttached { showToast(fragment, state.message) }
            }
            else -> fragment.binding.btReseetSend.showButton()
        }
    }
}
