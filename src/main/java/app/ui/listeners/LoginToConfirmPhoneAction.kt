/*
 * Navigation directions from the login screen to phone confirmation, bundling mobile and route
 * under fixed keys.
 */
package app.ui.listeners

import android.os.Bundle
import androidx.navigation.NavDirections
import me.unique.map.unique.R

data class LoginToConfirmPhoneAction(val mobile: String, val route: String) : NavDirections {
    override fun getActionId(): Int = R.id.action_loginFragment_to_confirmPhoneFragment
    override fun getArguments(): Bundle {
        // The "mobile" and "route" keys must match what the confirmation destination reads.
        val result = Bundle()
        result.putString("mobile", this.mobile)
        result.putString("route", this.route)
        return result
      }

    override fun toString(): String =
        "ActionLoginFragmentToConfirmPhoneFragment(mobile=$mobile, route=$route)"
  }
