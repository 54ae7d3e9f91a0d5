package telnoren

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.binding.AbstractProfileHeaderBinding
import app.image.loadMarkerImage
import map.location.PhoneNumberFormatter
import app.navigation.SharedState
import com.google.android.gms.maps.model.LatLng
import me.unique.map.unique.data.model.PlaceSearchModel

/**
 * DiffUtil adapter for the place search result list.
 *
 * Displays each place with its image, name, and vicinity.
 * Computes the distance from the user's last known location to the place
 * using [PhoneNumberFormatter.distanceText] and shows it in the distance label.
 *
 * If the distance cannot be calculated (e.g. missing location or coordinates),
 * the distance label is hidden.
 *
 * Click listeners are attached to the entire item view.
 *
 * @property onItemClick Callback invoked with the tapped [PlaceSearchModel].
 */
class PlaceFilterAdapter(var onItemClick: (PlaceSearchModel) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** DiffUtil helper that computes list differences on a background thread. */
    val differ = AsyncListDiffer(this, PlaceFilterDiffCallback())

    /**
     * Each position is its own view type, so a holder is only reused for the same position.
     */
    override fun getItemViewType(position: Int): Int = position
    override fun getItemId(position: Int): Long = position.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val binding: AbstractProfileHeaderBinding =
            AbstractProfileHeaderBinding.inflate(inflater, parent, false)
        return PlaceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast always holds because onCreateViewHolder only ever creates PlaceViewHolder.
        val holderPlace = holder as PlaceViewHolder
        val mapPlaceSearchModel = differ.currentList[position]
        val binding = holderPlace.binding

        // Calculate distance from user's last location to this place
        val distanceInKms = if (SharedState.lastLocation != null) {
            // A user latitude of exactly 0.0 counts as no location, and the place needs both
            // coordinates.
            if (SharedState.lastLocation!!.latitude != 0.0 && mapPlaceSearchModel.latitude != null && mapPlaceSearchModel.longitude != null) {
                // The latitude is truncated, so any value between -1 and 1 (e.g. 0.4 becomes 0)
                // gives an empty distance.
                if (mapPlaceSearchModel.latitude?.toInt() == 0) {
                    ""
                } else {
                    PhoneNumberFormatter.distanceText(
                        LatLng(
                            SharedState.lastLocation!!.latitude,
                            SharedState.lastLocation!!.longitude
                        ), LatLng(mapPlaceSearchModel.latitude!!, mapPlaceSearchModel.longitude!!)
                    )
                }
            } else {
                ""
            }
        } else {
            ""
        }

        // Hide the distance label when distance is not available
        if (distanceInKms == "") {
            // This only hides the label; the empty text is still assigned below.
            binding.subtitleText.visibility = View.GONE
        } else {
            binding.subtitleText.visibility = View.VISIBLE
        }

        // Load place image into the avatar view
        val shopImage: String = mapPlaceSearchModel.mainImage ?: ""

        // A null mainImage reaches the loader as an empty string.
        loadMarkerImage(shopImage, binding.avatarImage)
        binding.detailText.text = mapPlaceSearchModel.name
        binding.titleText.text = mapPlaceSearchModel.vicinity
        binding.subtitleText.text = distanceInKms

        // Click listener on the whole item
        binding.root.setOnClickListener {
            // The lambda captures the model bound at this position, not the one there at tap time.
            onItemClick(mapPlaceSearchModel)
        }
    }

    /**
     * The count follows differ.currentList, which changes only after an async diff finishes.
     */
    override fun getItemCount(): Int = differ.currentList.size

    /** ViewHolder that holds the data-bound layout. */
    inner class PlaceViewHolder(val binding: AbstractProfileHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)
}
