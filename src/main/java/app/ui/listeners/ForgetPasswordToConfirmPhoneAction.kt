/*
 * Navigation directions from the forget-password screen to phone confirmation, carrying the mobile
 * number and the calling route.
 */
package app.ui.listeners

import android.os.Bundle
import androidx.navigation.NavDirections
import me.unique.map.unique.R

data class ForgetPasswordToConfirmPhoneAction(val mobile: String, val route: String) : NavDirections {
    override fun getActionId(): Int = R.id.action_forgetPasswordFragment_to_confirmPhoneFragment
    override fun getArguments(): Bundle {
        // The confirmation destination must read these same "mobile" and "route" keys.
        val result = Bundle()
        result.putString("mobile", this.mobile)
        result.putString("route", this.route)
        return result
      }

    override fun toString(): String =
        "ActionForgetPasswordFragmentToConfirmPhoneFragment(mobile=$mobile, route=$route)"
  }
