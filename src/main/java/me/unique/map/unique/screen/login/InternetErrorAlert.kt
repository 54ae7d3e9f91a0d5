/*
 * Shows a fixed warning snackbar on the login screen each time it is invoked.
 */
package me.unique.map.unique.screen.login

import app.image.showWarningSnackbar

class InternetErrorAlert(
    private val fragment: LoginFragment) : () -> Unit {

    override fun invoke() {
        fragment.showWarningSnackbar("اتصال اینترنت خود را چک کنید")
    }
}
