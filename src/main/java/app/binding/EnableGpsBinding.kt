package app.binding

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView

/**
 * Views of dialog_show_enable_gps, found by id in EnableGpsDialog: the card root, the two buttons,
 * the picture and the title and description texts.
 */
class EnableGpsBinding(
    val root: CardView,
    val cancelButton: Button,
    val confirmButton: Button,
    val imageView: ImageView,
    val tvDesc: TextView,
    val tvTitle: TextView
)
