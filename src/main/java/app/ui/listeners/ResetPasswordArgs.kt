package app.ui.listeners

import android.os.Bundle
import androidx.navigation.NavArgs

/** Argument of resetPasswordFragment: the password reset token that the right code gave. */
data class ResetPasswordArgs(val token: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ResetPasswordArgs = ResetPasswordArgs(bundle.getString("token") ?: "")
    }
}
