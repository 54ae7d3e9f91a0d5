/*
 * Decides on each click of a page image whether it is a single or a double click. It moves the
 * adapter's lastClickTime into previousClickTime first, then calls the adapter's
 * pageClickListener, if one is set.
 */
package ui.pager

import android.view.View

class DoubleClickListener(val view: ImagePagerAdapter, val position: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        view.apply {
            previousClickTime = lastClickTime
            lastClickTime = System.currentTimeMillis()
            // Two clicks within 250 ms count as a double click.
            val isDoubleClick = (lastClickTime - previousClickTime) < 250
            if (isDoubleClick)
                pageClickListener?.onDoubleClick(position)
            else
                pageClickListener?.onSingleClick(position)
        }
    }
}
