/*
 * Runs once a private token is available. It asks wayService to send a verification email for the
 * given address, passing the token's text, with the call on the IO scheduler and its result
 * handled on the main thread. A returned code is sent to stateEvents as a VerifyEmail state
 * carrying the code, the email and the token. A failed request goes through handleApiError, whose
 * message and code are pushed as a route. The subscription is held in the view model's
 * disposables.
 */
package app.profile

import android.util.Log
import app.map.popup.FunctionConsumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.unique.map.unique.data.model.PrivateToken
import me.unique.map.unique.data.model.VerifyCode

/**
 * Helper for verifyEmail onSuccess block.
 * Requests verify code and handles response.
 */
class RequestVerifyCodeLambda(
    private val viewModel: ProfileViewModel,
    private val email: String
) : Function1<PrivateToken, Unit> {
    override fun invoke(token: PrivateToken) {
        val privateToken = token.token.toString()
        viewModel.disposables.add(
            viewModel.wayService.sendEmailVerification(email, privateToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    FunctionConsumer(
                        { verifyCode: VerifyCode ->
                            try {
                                // A null code fails the !! check. That, or any exception thrown
                                // while sending the state, is caught below, logged and reported as
                                // a generic route with code 0 on the same stateEvents.
                                viewModel.stateEvents.send(
                                    ProfileViewModel.ProfileState.VerifyEmail(
                                        verifyCode.code!!,
                                        email,
                                        privateToken
                                    )
                                )
                            } catch (e: Exception) {
                                Log.e(
                                    "verifyEmail: ",
                                    e.localizedMessage ?: ""
                                )
                                ShowRouteMapDialog.pushRoute(
                                    "\u062e\u0637\u0627\u06cc \u0646\u0627\u0645\u0634\u062e\u0635",
                                    0,
                                    viewModel.stateEvents
                                )
                            }
                        },
                        21
                    ),
                    FunctionConsumer(
                        { error: Throwable ->
                            viewModel.handleApiError(error) { message, code ->
                                ShowRouteMapDialog.pushRoute(
                                    message,
                                    code,
                                    viewModel.stateEvents
                                )
                            }
                        },
                        22
                    )
                )
        )
    }
}
