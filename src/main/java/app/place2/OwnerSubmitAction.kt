/*
 * Validates the owner-claim form and, when every check passes, sends the ownership claim with both
 * document images. The when branches run in order, so only the first failing field gets an error
 * through showFieldError, and nothing is sent. When all checks pass, it hides the keyboard and
 * fills two ObjectRef holders through the image uploaders. It then shows progress on the submit
 * button and subscribes to createPlaceOwnershipClaim, whose results go to handlers in
 * app.aroundme.place.
 */
package app.place2

import app.binding.OwnerFormBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import me.unique.map.unique.screen.MainActivity
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.map.popup.FunctionConsumer
import app.image.checkIfFragmentAttached
import app.aroundme.place.OwnershipClaimsHandler as OwnershipClaimsSuccessHandler
import app.aroundme.place.OwnershipErrorHandler

internal class OwnerSubmitAction(
    private val fragment: SubmitOwnerFragment,
    private val binding: OwnerFormBinding,
    private val pinCode: String
) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {

        when {
            "${fragment.name}".length==0 -> fragment.showFieldError(this.binding.etName, "نام مالک را وارد کنید")
            "${fragment.family}".length==0 -> fragment.showFieldError(this.binding.etFamily, "نام خانوادگی مالک را وارد کنید")
            "${fragment.mobile}".length==0 -> fragment.showFieldError(this.binding.etMobile, "شماره همراه مالک را وارد کنید")
            // The pin must be non-empty and must equal fragment.verifyCode, which
            // VerifyCodeHandler stores when the code is sent.
            pinCode.length==0 -> fragment.showFieldError(this.binding.pinviewConfirmCode, "کد ارسالی را وارد کنید")
            pinCode!=fragment.verifyCode -> fragment.showFieldError(this.binding.pinviewConfirmCode, "کد وارد شده با کد ارسالی برابر نیست")
            "${fragment.phoneFixed}".length==0 -> fragment.showFieldError(this.binding.etPhoneFixed, "شماره تلفن ثابت را وارد کنید")
            // Both document images must be chosen, and the rules switch checked, before anything
            // is submitted.
            fragment.nationalCardUri==null -> fragment.showFieldError(this.binding.btDSubmitOwnerNationalCard, "تصویر کارت ملی مالک را انتخاب کنید")
                fragment.businessLicenseUri==null -> fragment.showFieldError(this.binding.btDSubmitOwnerBusinessLicense, "تصویر جواز کسب مالک را انتخاب کنید")
                !this.binding.swDSubmitOwnerRules.isChecked -> fragment.showFieldError(this.binding.swDSubmitOwnerRules, "ابتدا باید قوانین را بپذیرید")


            else -> {
                (fragment.activity as? MainActivity)?.hideKeyboardFromFocus()

                // These holders let the uploader callbacks hand the parts they build back to this
                // method.
                val nationalCard = Ref.ObjectRef<MultipartBody.Part>()
                val businessLicense = Ref.ObjectRef<MultipartBody.Part>()

                if (fragment.nationalCardUri!=null) {
                    with(fragment) {
                        checkIfFragmentAttached(
                            IdCardImageUploader(nationalCard,fragment)
                        )
                    }
                }

                if (fragment.businessLicenseUri!=null) {
                    with(fragment) {
                        checkIfFragmentAttached(PropertyDocImageUploader(businessLicense,fragment))
                    }
                }
                fragment.binding!!.submitButton.showProgress()

                with(fragment.getViewModel()) {
                    // Two fields are sent as empty bodies, and no body has a media type. The
                    // request runs on the IO scheduler, results arrive on the main thread, and the
                    // subscription joins the view model's disposables.
                    disposables.add(wayService.createPlaceOwnershipClaim(
                        "${fragment.name}".toRequestBody(null),
                        "${fragment.family}".toRequestBody(null),
                        "${fragment.mobile}".toRequestBody(null),
                        "${fragment.placeId}".toRequestBody(null),
                        "${fragment.phoneFixed}".toRequestBody(null),
                        nationalCard.element as MultipartBody.Part,
                        "".toRequestBody(null),
                        businessLicense.element as MultipartBody.Part,
                        "".toRequestBody(null),
                        "${fragment.description}".toRequestBody(null)
                    ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(FunctionConsumer(OwnershipClaimsSuccessHandler(this), 10), FunctionConsumer(OwnershipErrorHandler(this), 11)))
                }
            }
        }
    }
}
