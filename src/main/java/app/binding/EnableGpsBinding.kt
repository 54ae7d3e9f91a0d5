package app.binding

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView

/** Plain view-binding holder for dialog_show_enable_gps, filled by EnableGpsDialog. */
class EnableGpsBinding(
    val root: CardView,
    val cancelButton: Button,
    val confirmButton: Button,
    val imageView: ImageView,
    val tvDesc: TextView,
    val tvTitle: TextView,
)
