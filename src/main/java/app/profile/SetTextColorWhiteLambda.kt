/*
 * Colours the given text view with the white colour resource, resolved through ContextCompat
 * against the fragment's context. requireContext throws if the fragment is not attached.
 */
package app.profile

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.profile.ProfileFragment

/**
 * Sets the text view's color to white.
 */
class SetTextColorWhiteLambda(
    private val textView: TextView,
    private val fragment: ProfileFragment
) : Function1<Context, Unit> {
    override fun invoke(context: Context) {
        textView.setTextColor(
            ContextCompat.getColor(
                fragment.requireContext(),
                R.color.white
            )
        )
    }
}
