package app.image

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import me.unique.map.unique.R

/**
 * Gives a snackbar the app's colours (blue-grey background, white text), as the other snackbars
 * in UiExtensionsKt do; run while the fragment is attached.
 */
class SnackbarColorizerAction(private val snackbar: Snackbar, private val fragment: Fragment) :
    (Context) -> Unit {
    override fun invoke(context: Context) {
        snackbar.setBackgroundTint(ContextCompat.getColor(context, R.color.blueGray800))
        snackbar.setTextColor(ContextCompat.getColor(context, R.color.white))
    }
}
