/*
 * Once a PrivateToken arrives, requests mobile verification for the fragment's mobile number with
 * that token. The call runs on the IO scheduler and delivers its results on the main thread.
 */
package app.place2

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Lambda
import me.unique.map.unique.data.model.PrivateToken
import app.map.popup.FunctionConsumer
import app.aroundme.place.VerifyCodeErrorHandler
import app.aroundme.place.VerifyCodeHandler as VerifyCodeSuccessHandler

internal class PrivateTokenHandler(
    private val fragment: SubmitOwnerFragment
) : Lambda<Unit>(1), Function1<PrivateToken, Unit> {
    override fun invoke(p1: PrivateToken) {
        val viewModel = fragment.getViewModel()
        // The subscription is added to the view model's disposables so that it ends with them.
        // Results go to the verify-code handlers in app.aroundme.place.
        viewModel.disposables.add(
            viewModel.wayService.sendMobileVerification("${fragment.mobile}", "${p1.token}")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    FunctionConsumer(VerifyCodeSuccessHandler(viewModel), 8),
                    FunctionConsumer(VerifyCodeErrorHandler(viewModel), 9)
                )
        )
    }
}
