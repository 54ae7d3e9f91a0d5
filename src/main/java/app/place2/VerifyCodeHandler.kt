/*
 * Handles a VerifyCode by restoring the send-code button and storing the code. It then reveals and
 * focuses the pin view and shows a confirmation snackbar.
 */
package app.place2

import android.view.View
import kotlin.jvm.internal.Lambda
import me.unique.map.unique.data.model.VerifyCode
import app.image.showBottomSnackbar

internal class VerifyCodeHandler(private val fragment: SubmitOwnerFragment) : Lambda<Unit>(1),
    Function1<VerifyCode, Unit> {
    override fun invoke(p1: VerifyCode) {
        val binding = fragment.binding!!
        binding.sendCodeButton.showButton()
        // OwnerSubmitAction requires the entered pin to equal this stored code.
        fragment.verifyCode = p1.code
        val binding2 = fragment.binding!!
        binding2.pinviewConfirmCode.visibility = View.VISIBLE
        val binding3 = fragment.binding!!

        binding3.pinviewConfirmCode.requestFocus()
        fragment.showBottomSnackbar(
            "کد برای شما ارسال شد"
        )

    }
}
