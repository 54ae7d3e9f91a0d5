/*
 * Places the screen's single location marker where the user taps the map, replacing any earlier
 * one, and stores it in fragment.locationOverlay, where the click and submit listeners read it.
 */
package app.aroundme.map

import androidx.core.content.ContextCompat
import app.binding.SearchFormBaseBinding
import app.image.checkIfFragmentAttached
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.aroundme.newplace.AroundMeNewPlaceFragment
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.Marker

class MapTapListener(
    private val fragment: AroundMeNewPlaceFragment,
    val binding: SearchFormBaseBinding): MapEventsReceiver {
    override fun singleTapConfirmedHelper(p: GeoPoint): Boolean {
        fragment.locationOverlay?.remove(binding.mapView)
        fragment.locationOverlay = Marker(binding.mapView).apply {
            position = p
            setAnchor(0.3f, 0.43f)
        }
        // requireContext throws when the fragment is detached, so the icon is set only while
        // attached; otherwise the marker is still added, without the icon.
        fragment.checkIfFragmentAttached {
            fragment.locationOverlay!!.setIcon(
                ContextCompat.getDrawable(
                    fragment.requireContext(),
                    R.drawable.ic_ic_marker_way_responsive
                )
            )
        }
        binding.mapView.overlays.add(fragment.locationOverlay)
        binding.mapView.invalidate()
        // Returning false leaves the tap unconsumed.
        return false
    }

    override fun longPressHelper(p0: GeoPoint?): Boolean {
        return false
    }
}
