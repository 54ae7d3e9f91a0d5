/*
 * Shows PlaceModelWidgetItem rows, each with an image, a name, a vicinity and, when a last known
 * location exists, a distance line. Lists reach the adapter through differ, whose current list
 * drives both the item count and the binding. onCreateViewHolder inflates the row, and
 * onBindViewHolder fills it and attaches a click listener built from the adapter and the item.
 */
package telnoren

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import app.binding.AbstractProfileHeaderBinding
import app.image.loadMarkerImage
import app.dialog.SwitchingClickListener
import app.navigation.SharedState
import map.location.PhoneNumberFormatter
import me.unique.map.unique.data.model.PlaceModelWidgetItem

class PlaceWidgetAdapter(
    var onItemClick: (PlaceModelWidgetItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class PlaceWidgetViewHolder(
        val binding: AbstractProfileHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root)

    private class PlaceWidgetDiffCallback : DiffUtil.ItemCallback<PlaceModelWidgetItem>() {
        override fun areItemsTheSame(
            oldItem: PlaceModelWidgetItem,
            newItem: PlaceModelWidgetItem
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: PlaceModelWidgetItem,
            newItem: PlaceModelWidgetItem
        ): Boolean {
            return oldItem.id == newItem.id
        }
    }

    /**
     * Callers submit new lists here; the diff is computed off the main thread, and the adapter is
     * notified once it finishes.
     */
    val differ = AsyncListDiffer(this, PlaceWidgetDiffCallback())

    override fun getItemCount(): Int = differ.currentList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates PlaceWidgetViewHolder, so this cast holds for every row.
        val placeWidgetViewHolder = holder as PlaceWidgetViewHolder
        val item = differ.currentList[position]

        with(placeWidgetViewHolder.binding) {

             // Inside this let, position is the last location, not the row index; a missing
             // location, or one at latitude 0.0, gives an empty distance.
             val distance = SharedState.lastLocation?.let { position ->
                 if (position.latitude != 0.0) {
                     // For example, 0.8 and -0.6 both truncate to 0, while 35.7 becomes 35 and
                     // gets a distance.
                     val itemLatitude = item.latitude
                     val itemLongitude = item.longitude

                     // Items whose latitude truncates to 0 get no distance
                     if (itemLatitude.toInt() != 0) {
                         PhoneNumberFormatter.distanceText(
                             LatLng(position.latitude, position.longitude),
                             LatLng(item.latitude, item.longitude)
                         ) } else {
                         ""
                     }
                 } else {
                     ""
                 }
            } ?: ""

            // A null mainImage is passed to loadMarkerImage as an empty id.
            val imageId = item.mainImage ?: ""

             loadMarkerImage(
                 imageId,
                 avatarImage
             )

             // An empty distance hides the subtitle; a non-empty one shows it again, also on a
             // recycled row.
             if (distance == ""){
                 subtitleText.visibility = View.GONE
            } else {
                 subtitleText.visibility = View.VISIBLE
            }
            detailText.text = item.name
            titleText.text = item.vicinity
            subtitleText.text = distance

            root.setOnClickListener(SwitchingClickListener(this@PlaceWidgetAdapter, item))


        }
        }




    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding = AbstractProfileHeaderBinding.inflate(inflater, parent, false)
        return PlaceWidgetViewHolder(binding)
    }


    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemViewType(position: Int): Int = position
}
