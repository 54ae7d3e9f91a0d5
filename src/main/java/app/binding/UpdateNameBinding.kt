package app.binding

import android.widget.Button
import androidx.cardview.widget.CardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Views of dialog_update_name, found by id in UpdateNameDialog: the card root, the name field and
 * the two buttons.
 */
class UpdateNameBinding(
    val cardView: CardView,
    val inputLayout: TextInputLayout,
    val cancelButton: Button,
    val confirmButton: Button,
    val nameInput: TextInputEditText
) {
    val root: CardView
        get() = cardView
}
