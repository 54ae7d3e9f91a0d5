/*
 * A (Context) -> Unit callback that shows one fixed toast through the fragment; the Context
 * argument is unused.
 */
package app.profile

import android.content.Context
import app.image.showToast
import me.unique.map.unique.screen.main.profile.ProfileFragment

class EmailSentToastLauncher(private val fragment: ProfileFragment) : (Context) -> Unit {
    override fun invoke(view: Context) {
        showToast(
            fragment,
            "کد تایید به ایمیل جدید شما ارسال شد"
        )
    }
}
