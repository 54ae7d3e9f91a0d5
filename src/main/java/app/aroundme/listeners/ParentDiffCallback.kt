/*
 * Compares PlaceWidgetModelItem sections for the parent AsyncListDiffer. Sections count as the
 * same item when their values are equal, and their contents count as unchanged when their ids
 * match.
 */
package app.aroundme.listeners

import androidx.recyclerview.widget.DiffUtil
import me.unique.map.unique.data.model.PlaceWidgetModelItem

class ParentDiffCallback : DiffUtil.ItemCallback<PlaceWidgetModelItem>() {
    override fun areItemsTheSame(
        oldItem: PlaceWidgetModelItem,
        newItem: PlaceWidgetModelItem
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: PlaceWidgetModelItem,
        newItem: PlaceWidgetModelItem
    ): Boolean {
        return oldItem.id == newItem.id
    }
}
