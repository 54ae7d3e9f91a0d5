/*
 * When given a PlaceOwnerShipClaims, restores the submit button and calls the fragment's onSubmit.
 * It then hides the main form, the OTP step and the verify-code form.
 */
package app.place2

import kotlin.jvm.internal.Lambda
import me.unique.map.unique.data.model.PlaceOwnerShipClaims

internal class OwnershipClaimsHandler(private val fragment: SubmitOwnerFragment) :
    Lambda<Unit>(1),
    Function1<PlaceOwnerShipClaims, Unit> {
    override fun invoke(p1: PlaceOwnerShipClaims) {
        val binding = fragment.binding!!
        binding.submitButton.showButton()
        fragment.onSubmit()
        fragment.updateState(
            showMainForm = false,
            showOTPStep = false,
            showVerifyCodeForm = false
        )
    }
}
