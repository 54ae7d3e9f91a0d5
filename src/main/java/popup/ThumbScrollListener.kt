/*
 * Keeps the pager and the thumb strip from moving at the same time by locking pager swipes while a
 * thumb drag is in progress. When the strip comes to rest, it picks the thumb under the strip's
 * horizontal centre and selects it with selectPage in mode 1.
 */
package popup

import com.kodmap.app.library.adapter.PopupThumbAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ThumbScrollListener(private val owner : ImagePopupDialog) : RecyclerView.OnScrollListener(){

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Once the strip is idle, the pager is unlocked whether or not a thumb was found under the
        // centre.
        if(newState == RecyclerView.SCROLL_STATE_IDLE){
            val centerX = owner.thumbRecycler.width / 2
            val view = owner.thumbRecycler.findChildViewUnder(centerX.toFloat(), owner.thumbRecycler.left.toFloat())
            if(view != null){
                var position = owner.thumbRecycler.getChildViewHolder(view)?.adapterPosition ?: -1
                var firstVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                var lastVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // At the ends, the centre may never reach the first or last thumbs. With the first
                // thumb visible, only moves back are taken: if thumb 0 is selected and the centre
                // shows thumb 2, nothing changes. With the last thumb visible, only moves forward
                // are taken.
                if(firstVisibleItemPosition != 0 || position < (recyclerView.adapter as PopupThumbAdapter).selectedPosition){
                    if(lastVisibleItemPosition == owner.items.size - 1) {
                        if (position > (recyclerView.adapter as PopupThumbAdapter).selectedPosition) {
                            ImagePopupDialog.selectPage(owner, position, 1)
                        }
                    }else{
                        ImagePopupDialog.selectPage(owner, position, 1)
                    }
                }
            }
            owner.imagePager.setSwipeLocked(false)
        }else if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
            owner.imagePager.setSwipeLocked(true)
        }
        super.onScrollStateChanged(recyclerView, newState)
    }

}
