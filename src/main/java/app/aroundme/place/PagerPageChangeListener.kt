/*
 * Keeps the wrapping-height pager sized to the selected page: on each selection it records the
 * current item as the child to measure and requests a new layout.
 */
package app.aroundme.place

import androidx.viewpager.widget.ViewPager
import me.unique.map.unique.shared.ui_util.WrappedHeightTabbedCardViewPager

class PagerPageChangeListener(val pager: WrappedHeightTabbedCardViewPager) :
    ViewPager.OnPageChangeListener {
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {
        pager.measuredChildIndex = pager.currentItem

        pager.requestLayout()
    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}
