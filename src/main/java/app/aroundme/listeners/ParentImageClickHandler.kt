/*
 * Forwards a child place image click to the parent adapter. It reads onPlaceImageClick at click
 * time, so reassigning that property later still takes effect.
 */
package app.aroundme.listeners

import android.widget.ImageView
import me.unique.map.unique.data.model.PlaceWidgetModelItem.Place

internal class ParentImageClickHandler(
    private val adapter: ParentPlacesAdapter,
) : Function2<Place, ImageView, Unit> {
    override fun invoke(place: Place, image: ImageView) {
        adapter.onPlaceImageClick(place, image)
    }
}
