/*
 * Dismisses the owner's dialog on click, so show() must have created that dialog first.
 */
package popup

import android.view.View

class DismissClickListener(val owner : ImagePopupDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.dialog.dismiss()
    }
}
