package app.place2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import app.aroundme.place.PlaceViewModel
import app.aroundme.place.TokenErrorHandler
import app.base.BaseDialogFragment
import app.binding.OwnerFormBinding
import app.image.checkIfFragmentAttached
import app.image.showWarningSnackbar
import app.map.popup.FunctionConsumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.unique.map.unique.BuildConfig
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The ownership claim of a place: the owner's name, family name and mobile; a code sent to that
 * mobile (way-private-token, then v2/verify-mobile/send) that the owner types back; the fixed
 * phone, a description, the national card and business licence images and the rules switch. The
 * claim goes to v2/placeownershipclaims (OwnerSubmitAction); onSuccess runs once it is accepted.
 * Opened from the place menu and, as the placePropertyDialog destination, from the info tab's
 * claim card (the place id then comes in INITIAL_PLACE_ID_KEY).
 */
class SubmitOwnerFragment(
    var placeId: Int = 0,
    var placeTitle: String = "",
    private val onSuccess: () -> Unit = {}
) : BaseDialogFragment() {

    companion object {
        const val INITIAL_PLACE_ID_KEY = "placeId"
        const val CLAIM_RESULT_KEY = "ownershipClaim"
    }

    var binding: OwnerFormBinding? = null
    var name: String? = null
    var family: String? = null
    var mobile: String? = null
    var phoneFixed: String? = null
    var description: String? = null
    var verifyCode: String? = null
    var nationalCardUri: Uri? = null
    var businessLicenseUri: Uri? = null

    private val placeViewModel: PlaceViewModel by viewModel()

    fun getViewModel(): PlaceViewModel = placeViewModel

    val nationalCardPicker: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data?.data != null) {
                nationalCardUri = result.data?.data
                checkIfFragmentAttached(BlueColorSetter(binding!!.btDSubmitOwnerNationalCard, this))
            }
        }

    val businessLicensePicker: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data?.data != null) {
                businessLicenseUri = result.data?.data
                checkIfFragmentAttached(BlueColorSetter(binding!!.btDSubmitOwnerBusinessLicense, this))
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { if (it.containsKey(INITIAL_PLACE_ID_KEY)) placeId = it.getInt(INITIAL_PLACE_ID_KEY) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = OwnerFormBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        setupBottomDialogWindow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val form = binding!!
        updateState(showMainForm = true, showOTPStep = true, showVerifyCodeForm = false)
        getViewModel().verifyCodeLiveData.observe(viewLifecycleOwner, Observer(VerifyCodeHandler(this)))
        getViewModel().ownershipClaimsLiveData.observe(viewLifecycleOwner, Observer(OwnershipClaimsHandler(this)))
        getViewModel().viewState.observe(viewLifecycleOwner, Observer(ClaimResultCallback(this)))

        form.sendCodeButton.setOnClick {
            mobile = form.etMobile.text.toString().trim()
            if ("$mobile".isEmpty()) {
                showFieldError(form.etMobile, "شماره همراه مالک را وارد کنید")
                return@setOnClick
            }
            form.sendCodeButton.showProgress()
            with(getViewModel()) {
                disposables.add(
                    wayService.getPrivateToken(BuildConfig.APPLICATION_ID)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(FunctionConsumer(PrivateTokenHandler(this@SubmitOwnerFragment), 6), FunctionConsumer(TokenErrorHandler(this), 7))
                )
            }
        }
        form.btDSubmitOwnerNationalCard.setOnClick { SecondActionInvoker(this).invoke() }
        form.btDSubmitOwnerBusinessLicense.setOnClick { FirstActionInvoker(this).invoke() }
        form.swDSubmitOwnerRules.setOnCheckedChangeListener { _, checked ->
            checkIfFragmentAttached(if (checked) BlueColorSetter(form.submitButton, this) else GrayColorSetter(form.submitButton, this))
        }
        form.submitButton.setOnClick {
            name = form.etName.text.toString().trim()
            family = form.etFamily.text.toString().trim()
            mobile = form.etMobile.text.toString().trim()
            phoneFixed = form.etPhoneFixed.text.toString().trim()
            description = form.etDescription.text.toString().trim()
            OwnerSubmitAction(this, form, form.pinviewConfirmCode.text.toString().trim()).invoke()
        }
    }

    /** Marks the field that stops the claim (text fields show the message on themselves too). */
    fun showFieldError(view: View, message: String) {
        if (view is EditText) {
            view.error = message
            view.requestFocus()
        }
        showWarningSnackbar(message)
    }

    /** Which parts of the form show: the owner fields, the send-code step, the code field. */
    fun updateState(showMainForm: Boolean, showOTPStep: Boolean, showVerifyCodeForm: Boolean) {
        val form = binding ?: return
        form.llMainForm.visibility = if (showMainForm) View.VISIBLE else View.GONE
        form.sendCodeButton.visibility = if (showOTPStep) View.VISIBLE else View.GONE
        form.pinviewConfirmCode.visibility = if (showVerifyCodeForm) View.VISIBLE else View.GONE
        form.submitButton.visibility = if (showMainForm) View.VISIBLE else View.GONE
    }

    /** The claim was accepted: tells the opener (the info tab, through CLAIM_RESULT_KEY, when navigated) and closes. */
    fun onSubmit() {
        onSuccess()
        if (arguments?.containsKey(INITIAL_PLACE_ID_KEY) == true) setFragmentResult(CLAIM_RESULT_KEY, Bundle())
        dismiss()
    }
}
