package app.ui.listeners

import android.os.Bundle
import androidx.navigation.NavDirections
import me.unique.map.unique.R

/** From phone confirmation to the new-password screen, with the reset token (ResetPasswordArgs). */
data class ResetPasswordAction(val token: String) : NavDirections {
    override fun getActionId(): Int = R.id.action_confirmPhoneFragment_to_resetPasswordFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("token", this.token)
        return result
    }
}
