/*
 * Moves the owner's pager to the selected thumb position, so it needs show() to have run.
 */
package popup

import com.kodmap.app.library.listener.OnThumbSelectListener

class ThumbSelectListener(private val owner : ImagePopupDialog) : OnThumbSelectListener {
    override fun onThumbSelected(position: Int) {
        owner.imagePager.setCurrentItem(position)
    }
}
