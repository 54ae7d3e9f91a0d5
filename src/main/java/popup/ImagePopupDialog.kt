/*
 * Shows a list of BaseItem entries as a full-screen image pager inside a dialog, with an optional
 * horizontal strip of thumbnails. Callers fill items with addItems and set the colour, icon,
 * scale-type and listener fields, then call show(), which builds the views and the listeners.
 * selectPage keeps the pager, the thumb scroll position and the adapter's selection flags in step.
 * PageChangeListener, ThumbScrollListener, ThumbSelectListener and DismissClickListener all call
 * back into this class, and they reach lateinit views that exist only after show().
 */
package popup

import com.kodmap.app.library.adapter.ImageAdapter
import com.kodmap.app.library.adapter.PopupThumbAdapter
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import com.kodmap.app.library.ui.KmViewPager
import image.ScaleTypes
import com.kodmap.app.library.model.BaseItem
import com.kodmap.app.library.listener.OnThumbSelectListener
import me.unique.map.unique.R
import java.lang.ref.WeakReference

class ImagePopupDialog(context: Context?) {
    /**
     * The context is held weakly, so show() quietly does nothing once it has been collected.
     */
    private val context: WeakReference<Context>
    lateinit var thumbRecycler : androidx.recyclerview.widget.RecyclerView
    lateinit var imagePager : KmViewPager
    var dialogBgColor = R.color.color_dialog_bg
    var dimColor = R.color.color_dialog_bg
    var scaleType : ImageView.ScaleType = ScaleTypes.DEFAULT
    var closeIcon :Int = R.drawable.ic_close_white_24dp
    private var theme = R.style.KmPopupDialog
    /**
     * This one list is shared by the image adapter and the thumb adapter, so a selection flag set
     * on an item is seen by both.
     */
    val items : MutableList<BaseItem> = mutableListOf()
    lateinit var dialog : Dialog
    /**
     * Controls only whether the thumb strip is shown (VISIBLE) or GONE.
     */
    var isVisible : Boolean = false
    /**
     * Nothing shown here changes this value, so show() always marks item 0 as selected.
     */
    private var position = 0
    private lateinit var rootView: View
    private lateinit var imageAdapter : ImageAdapter
    private lateinit var thumbAdapter : PopupThumbAdapter
    var thumbListener : OnThumbSelectListener? = null
    /**
     * While true, PageChangeListener passes pager changes through to selectPage.
     */
    var backgroundColor : Boolean = true
    private var indicatorRes : Int = R.drawable.indicator_selector

    companion object {
        // mode 1: selection comes from the thumb list, mode 2: from the image pager
        fun selectPage(popUp: ImagePopupDialog, position : Int, mode: Int) {
            // Does nothing when position is already the adapter's selectedPosition, so repeated
            // events are ignored.
            var recyclerView = popUp.thumbRecycler
            var adapter : PopupThumbAdapter = recyclerView.adapter as PopupThumbAdapter
            if(adapter.selectedPosition != position){
                if(mode == 1){
                    // Mode 1: the distance scrolled is the offset of the centred thumb's middle
                    // from the strip's middle. For width 1000, centerX is 500; a child at left 420
                    // with width 200 has its middle at 520, so the strip scrolls 20 px. The !!
                    // requires a child under that point.
                    val centerX = recyclerView.width / 2
                    val centerView: View = recyclerView.findChildViewUnder(centerX.toFloat(), recyclerView.left.toFloat())!!
                    recyclerView.smoothScrollBy(centerView.left - centerX + (centerView.width / 2), 0, AccelerateDecelerateInterpolator())
                    popUp.imagePager.setCurrentItem(position)
                }else if(mode == 2){
                    val recyclerView = popUp.thumbRecycler
                    val targetChildView = recyclerView.layoutManager!!.findViewByPosition(position)
                    val centerX = recyclerView.width / 2
                    // Mode 2: a thumb that is not laid out cannot be measured, so the strip jumps
                    // to it. Otherwise it scrolls smoothly until that thumb is centred.
                    if (targetChildView == null) {
                        popUp.thumbRecycler.scrollToPosition(position)
                    } else {
                        val scrollBy = targetChildView.left - centerX + (targetChildView.width / 2)
                        popUp.thumbRecycler.smoothScrollBy(scrollBy, 0, AccelerateDecelerateInterpolator())
                    }
                }

                adapter = popUp.thumbRecycler.adapter as PopupThumbAdapter
                // The old selection is cleared before the new one is set. notifyDataSetChanged
                // then redraws every thumb with its flag.
                if (position != -1) {
                    adapter.items[adapter.selectedPosition].setSelected(false)
                    adapter.items[position].setSelected(true)
                    adapter.selectedPosition = (position)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }


    init {
        this.context = WeakReference(context)
    }


    /**
     * Appends items and keeps duplicates. Type 0 takes BaseItems and clears their selection, type
     * 1 wraps Strings with setText, and type 2 wraps Ints with setNumber. Any other type adds
     * nothing, and an element of the wrong type throws ClassCastException on its cast.
     */
    fun addItems(images  :List<Any?>,type : Int = 1) {
        if(type == 0){
            for(image in images){
                (image as BaseItem).setSelected(false)
                items.add(image)
            }
        }else if(type == 1){
            for(image in images){
                val item = BaseItem()
                item.setText(image as String)
                items.add(item)
            }
        }else if(type == 2){
            for(image in images){
                val item = BaseItem()
                item.setNumber(image as Int)
                items.add(item)
            }
        }

    }

    /**
     * Builds the popup over the items (a full-screen pager, the thumb strip when isVisible, a close
     * icon) with the colours, scale type and listener set before, and shows it.
     */
    fun show() {
        val context = context.get() ?: return
        // Every call builds a new dialog and views and replaces the earlier references, which the
        // listeners read through the owner.
        dialog = Dialog(context, theme)
        val root = FrameLayout(context)
        root.setBackgroundColor(ContextCompat.getColor(context, dialogBgColor))
        imagePager = KmViewPager(context)
        imageAdapter = ImageAdapter(context, items, scaleType)
        imagePager.adapter = imageAdapter
        imagePager.addOnPageChangeListener(PageChangeListener(this))
        root.addView(imagePager, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        if (items.isNotEmpty()) items[position].setSelected(true)
        thumbRecycler = androidx.recyclerview.widget.RecyclerView(context)
        thumbRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // thumbListener goes to the thumb adapter; ThumbSelectListener(this) is the one that moves
        // the pager.
        thumbAdapter = PopupThumbAdapter(context, items, thumbListener)
        thumbRecycler.adapter = thumbAdapter
        thumbRecycler.addOnScrollListener(ThumbScrollListener(this))
        thumbRecycler.visibility = if (isVisible) View.VISIBLE else View.GONE
        root.addView(thumbRecycler, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        val close = ImageView(context)
        close.setImageResource(closeIcon)
        close.setOnClickListener(DismissClickListener(this))
        root.addView(close, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        rootView = root
        dialog.setContentView(root)
        // dimColor becomes the window background, behind the root, which is filled with
        // dialogBgColor.
        dialog.window?.setBackgroundDrawableResource(dimColor)
        dialog.show()
    }

}
