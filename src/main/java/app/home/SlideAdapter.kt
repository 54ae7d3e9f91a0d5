/*
 * RecyclerView adapter whose list lives in an AsyncListDiffer. Callers submit lists through
 * differ, which diffs them in the background and dispatches the row changes here. Each row shows a
 * title and marker image and forwards clicks to the callback.
 */
package app.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemRoadGuideSlideBinding
import app.image.loadMarkerImage
import me.unique.map.unique.data.model.SlideItem

class SlideAdapter(
    private var onItemClick: (slideItem: SlideItem) -> Unit
) : RecyclerView.Adapter<SlideAdapter.SlideViewHolder>() {

    inner class SlideViewHolder(val binding: ItemRoadGuideSlideBinding) :
        RecyclerView.ViewHolder(binding.root)

    private val differCallback = object : DiffUtil.ItemCallback<SlideItem>() {

        override fun areItemsTheSame(oldItem: SlideItem, newItem: SlideItem): Boolean {
            // Identity is the category id, so two slides sharing a category_id are treated as the
            // same row.
            return oldItem.category_id == newItem.category_id
        }

        override fun areContentsTheSame(oldItem: SlideItem, newItem: SlideItem): Boolean {
            // Relies on SlideItem's equals to decide whether a row must be rebound.
            return oldItem == newItem
        }

    }

    val differ = AsyncListDiffer(this, differCallback)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideViewHolder {
        return SlideViewHolder(
            ItemRoadGuideSlideBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: SlideViewHolder, position: Int) {
        val currentItem = differ.currentList[position]
        holder.binding.apply {
            labelText.text = currentItem.title
            loadMarkerImage(currentItem.url ?: "", imgItemSlide)
            // The listener captures the item bound now, so a later rebind of this holder replaces
            // it.
            root.setOnClickListener { onItemClick(currentItem) }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

}
