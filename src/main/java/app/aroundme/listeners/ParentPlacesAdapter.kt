/*
 * Shows place sections, each with a title, a "show all" link and its own child list of places.
 * Sections come from sectionDiffer. Each bind builds a fresh PlacesAdapter for the row, and its
 * image clicks return through ParentImageClickHandler to this adapter's onPlaceImageClick.
 */
package app.aroundme.listeners

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.dialog.SwitchingClickListener
import app.binding.ChildListBindingBase
import me.unique.map.unique.R
import me.unique.map.unique.data.model.PlaceWidgetModelItem.Place

open class ParentPlacesAdapter(
    var onPlaceImageClick: (place: Place, image: ImageView) -> Unit,
    var onSectionClick: (status: Int, sectionTitle: String) -> Unit
) :
    RecyclerView.Adapter<ParentPlacesAdapter.ParentViewHolder>() {

    class ParentViewHolder(val binding: ChildListBindingBase) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Fill this only through sectionDiffer.submitList, because getItemCount and binding both read
     * its currentList.
     */
    val sectionDiffer = AsyncListDiffer(this, ParentDiffCallback())

    override fun getItemCount(): Int {
        return sectionDiffer.currentList.size
    }

    override fun onBindViewHolder(holder: ParentViewHolder, position: Int) {
        val modelItem = sectionDiffer.currentList[position]
        // Only sections whose status is 1 get their title, click listener and child list bound
        // here.
        if (modelItem.status == 1) {
            holder.binding.apply {
                titleText.text = modelItem.title
                showAllText.setOnClickListener(SwitchingClickListener(this@ParentPlacesAdapter, modelItem))
                // A new child adapter is made on every bind, so a recycled row never keeps the
                // previous section's places.
                val placesAdapter = PlacesAdapter(ParentImageClickHandler(this@ParentPlacesAdapter))
                placesAdapter.placeDiffer.submitList(modelItem.places)
                childRecyclerView.setHasFixedSize(true)
                childRecyclerView.adapter = placesAdapter
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ParentViewHolder(
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_main_places,
            parent,
            false
        )
    )
}
