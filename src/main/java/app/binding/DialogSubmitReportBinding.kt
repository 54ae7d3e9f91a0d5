package app.binding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import me.unique.map.unique.screen.component.ButtonListenerLoading

/**
 * View binding of layout dialog_submit_report (what the view binding compiler would generate),
 * filled by ReportDialogFragment from its own lookups.
 */
class DialogSubmitReportBinding(
    private val root: MaterialCardView,
    val commentInputLayout: TextInputLayout,
    val submitButton: ButtonListenerLoading,
    val commentEditText: TextInputEditText,
    val linearLayout4: ConstraintLayout
) : ViewBinding {
    override fun getRoot(): View = root
}
