/*
 * Lets itemDiffer compare PlaceWidgetItemModel values. Items match when they are fully equal, and
 * their contents count as unchanged when their ids are equal.
 */
package app.aroundme.listeners

import androidx.recyclerview.widget.DiffUtil
import me.unique.map.unique.data.model.PlaceWidgetItemModel

class PlaceWidgetItemDiffCallback : DiffUtil.ItemCallback<PlaceWidgetItemModel>() {

    override fun areItemsTheSame(oldItem: PlaceWidgetItemModel, newItem: PlaceWidgetItemModel): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: PlaceWidgetItemModel, newItem: PlaceWidgetItemModel): Boolean {
        return oldItem.id == newItem.id
    }
}
