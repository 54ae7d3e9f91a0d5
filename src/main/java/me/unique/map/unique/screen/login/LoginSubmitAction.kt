/*
 * Sends the login request chosen by the fragment's login type. It reads the username, password and
 * type from the fragment and sets the Loading state first so the observer shows progress. It then
 * formats both credentials and calls either the mobile or the username endpoint on the IO
 * scheduler, with results delivered on the main thread.
 */
package me.unique.map.unique.screen.login

import app.base.FunctionAdapter
import map.location.PhoneNumberFormatter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoginSubmitAction(
    private val fragment: LoginFragment
) : () -> Unit {

    override fun invoke() {
        val viewModel = fragment.viewModel
        val username = fragment.username
        val password = fragment.password
        val loginType = fragment.loginType

        viewModel.state.value = LoginVM.LoginState.Loading

        val formattedUsername = PhoneNumberFormatter.toLatinDigits(username)
        // The password is passed through the same formatter as the username.
        val formattedPassword = PhoneNumberFormatter.toLatinDigits(password)

        when {
            // Enum constants are singletons, so identity comparison matches the same cases as ==.
            loginType === LoginFragment.LoginType.MOBILE ->
                viewModel.disposables.add(
                    viewModel.wayService.loginWithMobile(formattedUsername, formattedPassword, "brief")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            FunctionAdapter(LoginResponseHandler(viewModel), 9),
                            FunctionAdapter(LoginErrorHandler(viewModel), 10)
                        )
                )

            // Each branch wraps its own response and error handlers in FunctionAdapter before
            // subscribing.
            loginType === LoginFragment.LoginType.USERNAME ->
                viewModel.disposables.add(
                    viewModel.wayService.loginWithUsername(formattedUsername, formattedPassword, "brief")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            FunctionAdapter(LoginResponseHandler2(viewModel), 11),
                            FunctionAdapter(LoginErrorNotifier(viewModel), 12)
                        )
                )
        }
    }
}
