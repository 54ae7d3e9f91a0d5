package app.binding

import android.view.View
import androidx.viewbinding.ViewBinding
import me.unique.map.unique.R

/**
 * View binding of layout dialog_place_more (what the view binding compiler would generate): the
 * rows of PlaceMoreDialogFragment.
 */
class DialogPlaceMoreBinding(
    private val root: View,
    val rowEdeaMalekiat: View,
    val rowEditPlace: View,
    val rowReportPlace: View,
    val rowSubmitComment: View,
    val rowSendPlace: View
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View) = DialogPlaceMoreBinding(
            view, view.findViewById(R.id.row_edea_malekiat), view.findViewById(R.id.row_edit_place),
            view.findViewById(R.id.row_report_place), view.findViewById(R.id.row_submit_comment),
            view.findViewById(R.id.row_send_place)
        )
    }
}
