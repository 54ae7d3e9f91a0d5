/*
 * Keeps the thumb strip in step with the pager. Each selected page goes to selectPage in mode 2,
 * but only while the owner's backgroundColor is true. Scroll events are ignored.
 */
package popup

import androidx.viewpager.widget.ViewPager

class PageChangeListener(private val owner : ImagePopupDialog) : ViewPager.OnPageChangeListener{
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        if(owner.backgroundColor){
            ImagePopupDialog.selectPage(owner, position, 2)
        }
    }
}
