/*
 * Refreshes the place list and the map when new places arrive. It hides the overlay, gives the
 * list to the adapter, clears every map overlay and rebuilds the markers.
 */
package app.map.popup

import app.binding.MapListBaseBinding
import app.image.checkIfFragmentAttached
import me.unique.map.unique.data.model.PlaceSearchModel
import me.unique.map.unique.screen.main.aroundme.map.AroundMeMapOsmFragment

class PlacesObserver(private val fragment: AroundMeMapOsmFragment, private val binding: MapListBaseBinding) :
    (List<PlaceSearchModel>?) -> Unit {
    override fun invoke(places: List<PlaceSearchModel>?) {
        fragment.hideMainActivityOverlay()
        fragment.placeAdapter.differ.submitList(places as ArrayList<PlaceSearchModel>)
        binding.mapView.overlays.clear()
        fragment.checkIfFragmentAttached(MarkersBuilder(fragment, places, binding))
        // Forces the map to redraw with the new overlays.
        binding.mapView.invalidate()
    }
}
