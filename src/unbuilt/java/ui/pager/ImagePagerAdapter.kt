/*
 * Supplies one page per NamedCounter item to a pager. Each page inflates pager_row, colours its
 * text with textColor, hides its linear layout and loads its image with Picasso. Every image gets
 * corners rounded by radius, the placeholder and error resources, and a scaling chosen by the
 * item's index. The adapter also holds the listeners and click timestamps that the
 * DoubleClickListener and TouchActionListener on each image read and update, keyed by page
 * position.
 */
package ui.pager

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.squareup.picasso.Picasso
import listener.PageClickListener
import listener.PageTouchListener
import me.unique.map.unique.R
import model.NamedCounter
import transform.RoundedTransformation
import viewpager.PagerAdapter

class ImagePagerAdapter(
    context: Context?,
    var items: List<NamedCounter>?,
    var radius: Int,
    var errorResId: Int,
    var placeholderResId: Int,
    columns: Int, textAlign: String,
    var textColor: String
) : PagerAdapter() {

    var pageClickListener: PageClickListener? = null
    var touchListener: PageTouchListener? = null
    /**
     * Shared by the click listeners of every page; the gap between these two timestamps decides
     * whether a click is a double click.
     */
    var previousClickTime: Long = 0
    var lastClickTime: Long = 0
    var inflater: LayoutInflater? = null

    init {
        // A null context throws here, so construction needs a real Context.
        inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast requires the root of pager_row to be a RelativeLayout; the view removed is the
        // one instantiateItem added.
        container.removeView(`object` as RelativeLayout)
    }

    override fun getCount(): Int {
        return items!!.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = inflater!!.inflate(R.layout.pager_row, container, false)
        val imageView = itemView.findViewById<View>(R.id.image_view) as ImageView
        val layout: LinearLayout = itemView.findViewById(R.id.linear_layout)
        val textView: TextView = itemView.findViewById(R.id.text_view)
        textView.setTextColor(Color.parseColor(textColor))
        layout.visibility = View.INVISIBLE

        // A non-null label is loaded as the image source; otherwise count is used.
        val requestCreator = if (items!![position].label == null) {
            Picasso.get().load(items!![position].count!!)
        } else {
            val uri = items!![position].label!!
            Picasso.get().load(uri)
        }

        // 2: fit and center crop, 3: fit and center inside, 1: fit only.
        when (items!![position].index) {
            2 -> requestCreator.fit().centerCrop()
            3 -> requestCreator.fit().centerInside()
            1 -> requestCreator.fit()
        }

        // Index values other than 1, 2 or 3 leave the request without any fit.
        requestCreator.transform(RoundedTransformation(radius, 0)).placeholder(placeholderResId).error(errorResId).into(imageView, null)
        container.addView(itemView)

        imageView.setOnClickListener(DoubleClickListener(this, position))
        // Checked only when the page is created, so pages made before touchListener is set get no
        // touch listener.
        if (touchListener != null)
            imageView.setOnTouchListener(TouchActionListener(this, position))

        return itemView
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }
}
