/*
 * Forwards DOWN, UP and MOVE touches on a page image to the adapter's touchListener with the page
 * position and ignores other actions. Returning false leaves the event to the click listener.
 */
package ui.pager

import android.view.MotionEvent
import android.view.View
import touch.TouchAction

class TouchActionListener(val view: ImagePagerAdapter, val position: Int) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        view.apply {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> touchListener!!.onTouchAction(TouchAction.DOWN, position)
                MotionEvent.ACTION_UP -> touchListener!!.onTouchAction(TouchAction.UP, position)
                MotionEvent.ACTION_MOVE -> touchListener!!.onTouchAction(TouchAction.MOVE, position)
            }
            return false
        }
    }
}
