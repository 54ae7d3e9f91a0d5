/*
 * Shows each PlaceAmenity as a row with its title. Lists go in through the public AsyncListDiffer
 * field adapter, which diffs them with AmenityDiffCallback in the background and then notifies
 * this adapter. Item count and binding both read its currentList, so they stay in step.
 */
package app.place2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.CircleNameBinding
import me.unique.map.unique.R
import me.unique.map.unique.data.model.PlaceAmenity

class AmenityAdapter : RecyclerView.Adapter<AmenityAdapter.AmenityViewHolder>() {

    val adapter = AsyncListDiffer<PlaceAmenity>(this, AmenityDiffCallback())

    override fun getItemCount(): Int {
        return adapter.currentList.size
    }

    override fun onBindViewHolder(holder: AmenityViewHolder, position: Int) {
        val amenity = adapter.currentList[position]
        holder.binding.nameText.text = amenity.title
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmenityViewHolder {
        val inflater = LayoutInflater.from(parent.getContext())
        // attachToRoot is false because RecyclerView adds the row to parent itself.
        val binding = DataBindingUtil.inflate<CircleNameBinding>(inflater, R.layout.item_place_emkanat, parent, false, null)
        return AmenityViewHolder(binding);
    }


    /**
     * Rows match by id, then their contents compare with ==, so a changed field redraws a row only
     * if PlaceAmenity's equals sees the change.
     */
    class AmenityDiffCallback : DiffUtil.ItemCallback<PlaceAmenity>() {
        override fun areContentsTheSame(oldItem: PlaceAmenity, newItem: PlaceAmenity): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: PlaceAmenity, newItem: PlaceAmenity): Boolean {
            return oldItem.id == newItem.id
        }

    }

    inner class AmenityViewHolder(val binding: CircleNameBinding) : RecyclerView.ViewHolder(binding.getRoot())



}
