/*
 * RecyclerView adapter for place search results whose list lives in an AsyncListDiffer. Callers
 * replace rows through differ.submitList, and the diff runs off the main thread. Each row shows
 * the place name, address and main image and gets a SwitchingClickListener built from this adapter
 * and the place.
 */
package app.map.popup

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.RatingBindingBase
import app.dialog.SwitchingClickListener
import app.image.loadMarkerImage
import me.unique.map.unique.R
import me.unique.map.unique.data.model.PlaceSearchModel

class PlaceSearchAdapter(var onItemClick: (Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Two items count as the same only when they are equal as a whole, and their contents count as
     * the same when their ids match.
     */
    class PlaceSearchDiffCallback : DiffUtil.ItemCallback<PlaceSearchModel>() {
        override fun areItemsTheSame(
            oldItem: PlaceSearchModel,
            newItem: PlaceSearchModel
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: PlaceSearchModel,
            newItem: PlaceSearchModel
        ): Boolean = oldItem.id == newItem.id
    }

    val differ = AsyncListDiffer(this, PlaceSearchDiffCallback())

    inner class PlaceViewHolder(val binding : RatingBindingBase) : RecyclerView.ViewHolder(binding.root)

    /**
     * Counts the rows in differ.currentList, which stays empty until the first submitList.
     */
    override fun getItemCount(): Int =
        differ.currentList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as PlaceViewHolder).binding
                .apply {
                    val googlePlace = differ.currentList[position]
                    descText.text = googlePlace.name
                    nameText.text = googlePlace.address
                    // A missing main image is passed on as an empty string.
                    loadMarkerImage(googlePlace.mainImage ?: "", avatarImage)
                    root.setOnClickListener(SwitchingClickListener(this@PlaceSearchAdapter, googlePlace))
                 }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<RatingBindingBase>(
            LayoutInflater.from(parent.context),
            R.layout.item_aroundme_place_map,
            parent,
            false
        )
        return PlaceViewHolder(binding)
    }

}
