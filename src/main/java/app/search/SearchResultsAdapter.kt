/*
 * RecyclerView adapter that shows search results with their distance from the last known location
 * and forwards four row actions to callbacks from the caller. Items arrive through
 * differ.submitList, and both getItemCount and onBindViewHolder read differ.currentList, so the
 * list must reach the adapter only that way. Each bind recomputes distanceText from
 * SharedState.lastLocation, fills name, distance and address, and attaches fresh click listeners
 * for the item now shown. There is a single view type, built by onCreateViewHolder from
 * item_search_navigation.
 */
package app.search

import android.location.Location
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingUtil
import app.binding.PlaceInfoBaseBinding
import me.unique.map.unique.R
import app.format.DistanceFormatter
import app.navigation.SharedState
import com.google.android.gms.maps.model.LatLng
import me.unique.map.unique.data.model.SearchLocation
import me.unique.map.unique.data.model.SearchPlace

class SearchResultsAdapter(
    var onLocationSelected: (SearchLocation) -> Unit,
    var onLocationPicked: (SearchLocation) -> Unit,
    var onPlaceSave: (SearchPlace) -> Unit,
    var onLocationShare: (SearchLocation) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the label from the latest bind; it starts as, and falls back to, the unknown-distance
     * text.
     */
    var distanceText = "نامشخص"

    /**
     * Items match only when fully equal, and their contents match when the locations match, so an
     * item whose other fields change is removed and reinserted rather than updated in place.
     */
    private object SearchPlaceDiffCallback : DiffUtil.ItemCallback<SearchPlace>() {
        override fun areItemsTheSame(oldItem: SearchPlace, newItem: SearchPlace): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: SearchPlace, newItem: SearchPlace): Boolean {
            return oldItem.location == newItem.location
        }
    }

    /**
     * Diffs each submitted list against the current one in the background and applies the changes
     * to this adapter.
     */
    val differ = AsyncListDiffer(this, SearchPlaceDiffCallback)

    override fun getItemCount(): Int = differ.currentList.size


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder creates only PlaceViewHolder, so the cast holds for every holder.
        val placeViewHolder = holder as PlaceViewHolder
        val currentItem = differ.currentList[position]
        with(placeViewHolder.binding) {
            // With no last location the label falls back to the unknown text; otherwise distanceTo
            // gives the straight-line distance in metres.
            distanceText = SharedState.lastLocation?.let {
                val currentPosition = LatLng(currentItem.location.y, currentItem.location.x)
                val loc1 = Location("A").apply {
                    latitude = SharedState.lastLocation!!.latitude
                    longitude = SharedState.lastLocation!!.longitude
                }
                val loc2 = Location("B").apply {
                    latitude = currentPosition.latitude
                    longitude = currentPosition.longitude
                }
                val distance: Double = loc1.distanceTo(loc2).toDouble()
                // Below 1000 m the value goes through DistanceFormatter with a metres suffix; from
                // 1000 m up it becomes kilometres with two decimals in the default locale, so 2500
                // m gives 2.50.
                if (distance < 1000) {
                    DistanceFormatter.format(distance) + " متر"
                } else {
                    val kilometers = distance / 1000
                    val formattedKilometers = String.format("%.2f", kilometers)
                    formattedKilometers + " کیلومتر"
                }
            } ?: "نامشخص"

            tvName.text = currentItem.title
            tvDistance.text = distanceText
            // Region, optional neighbourhood and optional address are joined with the separator:
            // region A, no neighbourhood and address B give "A، B"; with neighbourhood N, "A، N،
            // B".
            tvAddress.text =
                currentItem.region + "، " + (currentItem.neighbourhood?.let { "$it، " }
                    ?: "") + (currentItem.address ?: "")

            // Click listeners
            root.setOnClickListener { onLocationSelected(currentItem.location) }
            // Listeners are reset on every bind, so a recycled row acts on its current item; save
            // gets the whole SearchPlace, the other actions only its location.
            btnDoDirection.setOnClickListener { onLocationPicked(currentItem.location) }
            ivShare.setOnClickListener { onLocationShare(currentItem.location) }
            ivSave.setOnClickListener { onPlaceSave(currentItem) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView adds the row view to the list itself.
        val binding = DataBindingUtil.inflate<PlaceInfoBaseBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_search_navigation,
            parent,
            false
        )
        return PlaceViewHolder(binding)
    }

    inner class PlaceViewHolder(val binding: PlaceInfoBaseBinding) :
        RecyclerView.ViewHolder(binding.root)
}
