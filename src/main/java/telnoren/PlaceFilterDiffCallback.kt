package telnoren

import androidx.recyclerview.widget.DiffUtil
import me.unique.map.unique.data.model.PlaceSearchModel

/**
 * DiffUtil callback for the place search result list.
 * Matches place models by their [PlaceSearchModel.id] and compares contents by equality.
 */
class PlaceFilterDiffCallback : DiffUtil.ItemCallback<PlaceSearchModel>() {

    /** Returns `true` if both items represent the same place (by id). */
    override fun areItemsTheSame(oldItem: PlaceSearchModel, newItem: PlaceSearchModel): Boolean {
        // Two items are the same place only when their ids are equal.
        return oldItem.id == newItem.id
    }

    /** Returns `true` if the place data has not changed. */
    override fun areContentsTheSame(
        oldItem: PlaceSearchModel, newItem: PlaceSearchModel
    ): Boolean {
        // This relies on PlaceSearchModel's equals; any difference rebinds the row.
        return oldItem == newItem
    }
}
