/*
 * Shows a list of BlogModel items in a RecyclerView by inflating R.layout.item_blog through data
 * binding, one BlogViewHolder per row. The list passed to the constructor is stored as the same
 * reference, so the item count and bindings follow whatever that list holds when RecyclerView
 * asks. Binding each row sets the blog variable, loads its main image and makes a tap on the row
 * pass that blog to the constructor's callback.
 */
package app.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.BlogItemBinding as ItemBlogBinding
import app.image.loadMarkerImage
import me.unique.map.unique.R
import me.unique.map.unique.data.model.BlogModel

class BlogAdapter(
    items: ArrayList<BlogModel>,
    onItemClick: (BlogModel) -> Unit,
) : RecyclerView.Adapter<BlogAdapter.BlogViewHolder>() {
    private var onItemClick: (BlogModel) -> Unit = onItemClick
    private var itemList: ArrayList<BlogModel> = items


    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Each bind replaces the row's click listener, so a recycled holder always reports the blog it
     * was last bound to.
     */
    override fun onBindViewHolder(holder: BlogViewHolder, position: Int) {
        val item = itemList[position]
        holder.binding.setBlog(item)
        // A missing image is loaded as an empty path.
        loadMarkerImage(item.mainImage ?: "", holder.binding.imgBlogPhoto)

        holder.binding.root.setOnClickListener {

            with(itemList[position]) {
                onItemClick.invoke(this)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlogViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ItemBlogBinding>(
            inflater,
            R.layout.item_blog, parent, false
        )

        return BlogViewHolder(
            binding
        )
    }

    class BlogViewHolder(
        val binding: ItemBlogBinding
    ) : RecyclerView.ViewHolder(binding.root)

}
