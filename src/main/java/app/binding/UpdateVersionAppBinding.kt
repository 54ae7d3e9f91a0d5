package app.binding

import android.view.View
import android.widget.Button
import android.widget.TextView
import me.unique.map.unique.R

/**
 * Views of dialog_update_version_app, found by id in UpdateVersionAppDialog2: the update message
 * and the confirm and cancel buttons.
 */
class UpdateVersionAppBinding(
    val root: View,
    val tvUpdateVersionAppText: TextView,
    val btnUpdateVersionAppConfirm: Button,
    val btnUpdateVersionAppCancel: Button
) {
    companion object {
        fun bind(view: View) = UpdateVersionAppBinding(
            view,
            view.findViewById(R.id.tv_updateVersionApp_text),
            view.findViewById(R.id.btn_updateVersionApp_confirm),
            view.findViewById(R.id.btn_updateVersionApp_cancel)
        )
    }
}
