package app.dialog

import android.view.View

/**
 * The two buttons of [EnableGpsDialog]: 0 confirms (onConfirm, e.g. opening the location
 * settings), 1 only cancels; each closes the dialog first.
 */
class EnableGpsClickListener(private val dialog: EnableGpsDialog, private val button: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        if (button == 0) dialog.onConfirm()
    }
}
