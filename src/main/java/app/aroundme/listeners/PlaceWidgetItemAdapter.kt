/*
 * Shows PlaceWidgetItemModel avatars with their name and main image. Rows come from itemDiffer,
 * and each row gets a SwitchingClickListener built from this adapter and its item.
 */
package app.aroundme.listeners

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.dialog.SwitchingClickListener
import app.image.loadMarkerImage
import app.binding.AvatarBindingBase
import me.unique.map.unique.R
import me.unique.map.unique.data.model.PlaceWidgetItemModel

class PlaceWidgetItemAdapter(
    var onItemClick: (item: PlaceWidgetItemModel) -> Unit
) : RecyclerView.Adapter<PlaceWidgetItemAdapter.PlaceWidgetItemViewHolder>() {

    class PlaceWidgetItemViewHolder(val binding: AvatarBindingBase) :
        RecyclerView.ViewHolder(binding.root)


    /**
     * Lists go in through itemDiffer.submitList. The differ compares them with
     * PlaceWidgetItemDiffCallback off the main thread and then updates this adapter.
     */
    val itemDiffer = AsyncListDiffer(this, PlaceWidgetItemDiffCallback())

    override fun getItemCount(): Int {
        return itemDiffer.currentList.size
    }

    override fun onBindViewHolder(holder: PlaceWidgetItemViewHolder, position: Int) {
        val item = itemDiffer.currentList[position]
        holder.binding.apply {
            titleText.text = item.name
            // A null mainImage is loaded as an empty string.
            loadMarkerImage(item.mainImage.orEmpty(), avatarImage)
            root.setOnClickListener(SwitchingClickListener(this@PlaceWidgetItemAdapter, item))
        }
    }

    /**
     * Each row inflates item_row_parent_around_me through data binding and is not yet attached to
     * the parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PlaceWidgetItemViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.item_row_parent_around_me, parent, false
            )
        )
}
