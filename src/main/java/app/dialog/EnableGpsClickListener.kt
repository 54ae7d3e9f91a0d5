package app.dialog

import android.view.View

/**
 * Buttons of EnableGpsDialog: kind 0 confirms (runs onConfirm, then closes), kind 1 cancels.
 */
class EnableGpsClickListener(private val dialog: EnableGpsDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) dialog.onConfirm()
        dialog.dismiss()
    }
}
