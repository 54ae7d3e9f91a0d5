/*
 * Checks the password-change form fields in a fixed order. On the first failed check it shows a
 * toast through the fragment's context and stops. If every check passes, it updates the fragment's
 * currentUsername and asks the fragment's view model to change the password.
 */
package me.unique.map.unique.screen.main.profile

import android.content.Context
import app.navigation.SharedState
import app.image.showToast

class ChangePasswordValidator(
    private val currentPass: String,
    private val fragment: ProfileFragment,
    private val newPass: String,
    private val repeatPass: String
) : (Context) -> Unit {

    override operator fun invoke(context: Context) {
        // Only the first matching branch runs, so each call shows at most one toast. For example,
        // if both the current and new passwords are empty, only the current-password message
        // appears.
        when {
            currentPass.isEmpty() -> {
                fragment.requireContext().showToast("لطفا گذرواژه فعلی را وارد کنید")
            }
            // The entered current password is compared with the fragment's currentPhone field.
            currentPass != fragment.currentPhone -> {
                fragment.requireContext().showToast("گذرواژه شما صحیح نمیباشد")
            }
            newPass.isEmpty() -> {
                fragment.requireContext().showToast("لطفا گذرواژه جدید را وارد کنید")
            }
            repeatPass.isEmpty() -> {
                fragment.requireContext().showToast("لطفا تکرار گذرواژه جدید را وارد کنید")
            }
            repeatPass != newPass -> {
                fragment.requireContext().showToast("تکرار گذرواژه جدید با گذرواژه جدید برابر نیست")
            }
            else -> {
                fragment.currentUsername = repeatPass
                // SharedState.lastAddress is passed along with the current and new passwords.
                fragment.viewModel.changePassword(SharedState.lastAddress, currentPass, newPass)
            }
        }
    }
}
