package app.ui.listeners

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of confirmPhoneFragment, as the login, register and forget-password directions put them:
 * the mobile number the code went to and the screen that sent it (route).
 */
data class ConfirmPhoneArgs(val mobileNumber: String, val screenName: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConfirmPhoneArgs =
            ConfirmPhoneArgs(bundle.getString("mobile") ?: "", bundle.getString("route") ?: "registerFragment")
    }
}
