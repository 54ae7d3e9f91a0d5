package app.binding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding

/**
 * View binding of layout dialog_show_enable_gps (what the view binding compiler would generate),
 * filled by EnableGpsDialog from its own lookups.
 */
class EnableGpsBinding(
    private val root: CardView,
    val cancelButton: Button,
    val confirmButton: Button,
    val imageView: ImageView,
    val tvDesc: TextView,
    val tvTitle: TextView
) : ViewBinding {
    override fun getRoot(): View = root
}
