package app.dialog

import android.view.View

/**
 * The two buttons of [LoginDialog]: 0 goes to the sign-in (callBackTo), 1 to registration
 * (onRegister); each closes the dialog first.
 */
class LoginClickListener(private val dialog: LoginDialog, private val button: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        when (button) {
            0 -> dialog.callBackTo()
            else -> dialog.onRegister?.invoke()
        }
    }
}
