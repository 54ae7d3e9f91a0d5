/*
 * Shows saved places as list rows, each with the place name and three click targets: the row
 * itself, a delete button and a rename button, each forwarded to the matching constructor
 * callback. The rows come from an AsyncListDiffer, so callers hand in new lists through
 * differ.submitList. The item count and the bound rows both read the differ's current list. The
 * diff callback treats places with equal ids as the same row and uses full equality to decide
 * whether that row needs rebinding.
 */
package app.saveplace

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.AdapterItemBaseBinding
import me.unique.map.unique.data.model.PersonalPlaceData

class SavedPlaceAdapter(
    var onItemClick: (PersonalPlaceData) -> Unit,
    var onRemoveClick: (PersonalPlaceData) -> Unit,
    var onRenameClick: (PersonalPlaceData) -> Unit
) : RecyclerView.Adapter<SavedPlaceAdapter.PlaceViewHolder>() {

    /**
     * Passing this adapter lets the differ send the insert, remove, move and change updates it
     * computes straight to the RecyclerView.
     */
    val differ = AsyncListDiffer<PersonalPlaceData>(this, PlaceDiffCallback())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val setting = AdapterItemBaseBinding.inflate(layoutInflater, parent, false)
        return PlaceViewHolder(setting)
    }

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        // Reading the same currentList that getItemCount uses keeps position inside the list the
        // RecyclerView was last told about.
        val item = differ.currentList[position]
        holder.binding.apply {
            nameView.text = item.name
            // Each listener captures the item bound at this moment, and rebinding the holder
            // replaces all three listeners.
            root.setOnClickListener { onItemClick(item) }
            deleteButton.setOnClickListener { onRemoveClick(item) }
            renameButton.setOnClickListener { onRenameClick(item) }
        }
    }

    override fun getItemCount(): Int = differ.currentList.size

    inner class PlaceViewHolder(val binding: AdapterItemBaseBinding) : RecyclerView.ViewHolder(binding.root)

    private class PlaceDiffCallback : DiffUtil.ItemCallback<PersonalPlaceData>() {
        override fun areItemsTheSame(
            oldItem: PersonalPlaceData,
            newItem: PersonalPlaceData
        ): Boolean {
            // Matching on id means a renamed place is kept as the same row and changed in place,
            // not removed and inserted again.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: PersonalPlaceData,
            newItem: PersonalPlaceData
        ): Boolean {
            // This relies on PersonalPlaceData's equals, and a false result makes the differ
            // rebind that row.
            return oldItem == newItem
        }
    }
}
