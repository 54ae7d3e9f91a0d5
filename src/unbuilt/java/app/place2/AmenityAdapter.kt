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

    /**
     * Count and binding both read the differ's list, so items must change only through submitList.
     */
    val adapter = AsyncListDiffer<PlaceAmenity>(this, AmenityDiffCallback())

    override fun a(): Int {
        return adapter.f.size
    }

    override fun d(holder: AmenityViewHolder, position: Int) {
        val amenity = adapter.f[position]
        holder.binding.titleText.text = amenity.title
    }

    override fun e(parent: ViewGroup, viewType: Int): AmenityViewHolder {
        val inflater = LayoutInflater.from(parent.getContext())
        // Not attached to the parent here; the RecyclerView attaches item views itself.
        val binding = DataBindingUtil.inflate<CircleNameBinding>(inflater, R.layout.item_place_emkanat, parent, false, null)
        return AmenityViewHolder(binding);
    }


    class AmenityDiffCallback : DiffUtil.ItemCallback<PlaceAmenity>() {
        override fun a(oldItem: PlaceAmenity, newItem: PlaceAmenity): Boolean {
            // Full equality, so any changed field of a PlaceAmenity counts as a difference.
            return oldItem == newItem
        }

        /**
         * Matches by id only; two items sharing an id pair up even when other fields differ.
         */
        override fun b(oldItem: PlaceAmenity, newItem: PlaceAmenity): Boolean {
            return oldItem.id == newItem.id
        }

    }

    inner class AmenityViewHolder(val binding: CircleNameBinding) : RecyclerView.ViewHolder(binding.getRoot())



}
