package app.dialog

import android.view.View

/**
 * The two buttons of [StatusDialog]: 0 confirms (callBackTo), 1 only cancels; each closes the
 * dialog first.
 */
class StatusClickListener(private val dialog: StatusDialog, private val button: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        if (button == 0) dialog.callBackTo()
    }
}
