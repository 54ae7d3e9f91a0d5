/*
 * Compares Place values for placeDiffer. Places are the same item when they are equal, and their
 * contents are unchanged when their ids match.
 */
package app.aroundme.listeners

import androidx.recyclerview.widget.DiffUtil
import me.unique.map.unique.data.model.PlaceWidgetModelItem.Place

class PlacesDiffCallback : DiffUtil.ItemCallback<Place>(){
    override fun areItemsTheSame(oldItem: Place, newItem: Place): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: Place, newItem: Place): Boolean {
        return oldItem.id == newItem.id
    }
}
