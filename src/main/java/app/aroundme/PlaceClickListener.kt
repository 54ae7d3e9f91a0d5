package app.aroundme

import android.view.View
import app.aroundme.listeners.PlacesAdapter
import me.unique.map.unique.data.model.PlaceWidgetModelItem.Place

/**
 * A tap on a place card of a home section: hands the place and the card's image (the shared
 * element of the transition) to the adapter's callback.
 */
class PlaceClickListener(
    private val adapter: PlacesAdapter,
    private val place: Place,
    private val holder: PlacesAdapter.PlaceViewHolder,
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onPlaceClick(place, holder.binding.ivAvatar)
    }
}
