package me.unique.map.unique.screen.main.aroundme.map

import app.binding.MapListBaseBinding
import settings.OverlayToggleListener
import vn.b_2
import vn.m_2

internal class ToggleOverlayListener(
    private val fragment: AroundMeMapOsmFragment,
    private val binding: MapListBaseBinding
) : OverlayToggleListener {

    /**
     * Each toggle sets the overlay field to m_2.n or back to null, and redraws the map.
     * overlayHidden flips afterwards, so the next toggle reverses the change.
     */
    override fun onToggle() {
        if (!fragment.overlayHidden) {
            (binding.mapView.overlayManager as b_2).a.j = m_2.n
            binding.mapView.invalidate()
        } else {
            (binding.mapView.overlayManager as b_2).a.j = null
            binding.mapView.invalidate()
        }
        fragment.overlayHidden = !fragment.overlayHidden
    }

    override fun onReset() {}
}
