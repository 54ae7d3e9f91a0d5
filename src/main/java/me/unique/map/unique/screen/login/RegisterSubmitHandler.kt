/*
 * Checks the registration form when invoked and asks the fragment's view model to register the
 * user only when every check passes. All fields are trimmed first. The phone is stored in the
 * fragment's cellPhone before any check, so it is kept even when a later check fails. The checks
 * run in this order: phone validity, empty password, password length, then repeat match. The first
 * one that fails shows a toast and focuses its own field, and the remaining checks are skipped.
 */
package me.unique.map.unique.screen.login

import app.binding.RegisterBindingBase
import app.dialog.TrimmedTextHelper.getTrimmedText
import app.image.isValidPhone
import app.image.showToast

class RegisterSubmitHandler(private val binding: RegisterBindingBase, private val fragment: RegisterFragment) : ((android.content.Context) -> Unit) {
    override fun invoke(context: android.content.Context) {
        val fullName = getTrimmedText(binding.etRegisterName)
        fragment.cellPhone = getTrimmedText(binding.etRegisterMobile)
        val password = getTrimmedText(binding.etRegisterPassword)
        val repeatPassword = getTrimmedText(binding.etRegisterPasswordRepeat)
        if (!isValidPhone(fragment.cellPhone)) {
            showToast(fragment, "\u0634\u0645\u0627\u0631\u0647 \u0645\u0648\u0628\u0627\u06cc\u0644 \u0635\u062d\u06cc\u062d \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f")
            binding.etRegisterMobile.requestFocus()
        } else if (password.isEmpty()) {
            showToast(fragment, "\u06af\u0630\u0631\u0648\u0627\u0698\u0647 \u062e\u0648\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f")
            binding.etRegisterPassword.requestFocus()
        } else if (password.length < 6) {
            showToast(fragment, "\u06af\u0630\u0631\u0648\u0627\u0698\u0647 \u062d\u062f\u0627\u0642\u0644 \u0628\u0627\u06cc\u062f \u0634\u0627\u0645\u0644 \u06f6 \u06a9\u0627\u0631\u0627\u06a9\u062a\u0631 \u0628\u0627\u0634\u062f")
            binding.etRegisterPassword.requestFocus()
        } else if (password != repeatPassword) {
            showToast(fragment, "\u062a\u06a9\u0631\u0627\u0631 \u06af\u0630\u0631\u0648\u0627\u0698\u0647 \u0628\u0627 \u06af\u0630\u0631\u0648\u0627\u0698\u0647 \u0628\u0631\u0627\u0628\u0631 \u0646\u06cc\u0633\u062a")
            binding.etRegisterPasswordRepeat.requestFocus()
        } else {
            // Both password fields are sent, even though they are equal by this point.
            fragment.viewModel.registerUser(fullName, fragment.cellPhone, password, repeatPassword)
        }
    }
}
