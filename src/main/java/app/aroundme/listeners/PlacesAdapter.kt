/*
 * Shows the places of one section as avatar cards taken from placeDiffer. Each card gets the
 * place's title and image. It also gets a PlaceClickListener that holds this adapter, the place
 * and the view holder.
 */
package app.aroundme.listeners

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.aroundme.PlaceClickListener
import app.image.loadMarkerImage
import app.binding.AvatarCardBaseBinding
import me.unique.map.unique.R
import me.unique.map.unique.data.model.PlaceWidgetModelItem.Place

class PlacesAdapter(
    var onPlaceClick: (place: Place, image: ImageView) -> Unit
) :
    RecyclerView.Adapter<PlacesAdapter.PlaceViewHolder>() {

    class PlaceViewHolder(val binding: AvatarCardBaseBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * ParentPlacesAdapter fills this through placeDiffer.submitList right after it creates the
     * adapter.
     */
    val placeDiffer = AsyncListDiffer(this, PlacesDiffCallback())

    override fun getItemCount(): Int {
        return placeDiffer.currentList.size
    }

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        val modelItem = placeDiffer.currentList[position]
        holder.binding.apply {
            // The place url becomes the image's transitionName, which is the name Android matches
            // in shared-element transitions.
            ivAvatar.transitionName = modelItem.url
            // A null mainImage is loaded as an empty string.
            loadMarkerImage(modelItem.mainImage.orEmpty(), ivAvatar)
            tvTitle.text = modelItem.name
            root.setOnClickListener(PlaceClickListener(this@PlacesAdapter, modelItem, holder))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PlaceViewHolder(
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.item_child_places, parent, false
        )
    )
}
