package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import me.unique.map.unique.R
import me.unique.map.unique.screen.component.ButtonListenerLoading

/**
 * View binding of layout dialog_submit_owner (what the view binding compiler would generate): the
 * form of SubmitOwnerFragment.
 */
class OwnerFormBinding(
    private val root: View,
    val llMainForm: LinearLayout,
    val etName: EditText,
    val etFamily: EditText,
    val etMobile: EditText,
    val sendCodeButton: ButtonListenerLoading,
    val pinviewConfirmCode: EditText,
    val etPhoneFixed: EditText,
    val etDescription: EditText,
    val btDSubmitOwnerNationalCard: ButtonListenerLoading,
    val btDSubmitOwnerBusinessLicense: ButtonListenerLoading,
    val swDSubmitOwnerRules: SwitchCompat,
    val submitButton: ButtonListenerLoading
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OwnerFormBinding {
            val view = inflater.inflate(R.layout.dialog_submit_owner, parent, false)
            if (attachToParent) parent?.addView(view)
            return OwnerFormBinding(
                view, view.findViewById(R.id.ll_main_form), view.findViewById(R.id.et_name),
                view.findViewById(R.id.et_family), view.findViewById(R.id.et_mobile), view.findViewById(R.id.bt_send_code),
                view.findViewById(R.id.pinview_confirm_code), view.findViewById(R.id.et_phone_fixed),
                view.findViewById(R.id.et_description), view.findViewById(R.id.bt_d_submit_owner_national_card),
                view.findViewById(R.id.bt_d_submit_owner_business_license), view.findViewById(R.id.sw_d_submit_owner_rules),
                view.findViewById(R.id.bt_submit_owner)
            )
        }
    }
}
