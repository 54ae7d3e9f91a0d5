package me.unique.map.unique.screen.main.aroundme.map

import app.binding.MapListBaseBinding
import settings.MapSettingsListener
import org.osmdroid.views.overlay.DefaultOverlayManager
import org.osmdroid.views.overlay.TilesOverlay

internal class ToggleOverlayListener(
    private val fragment: AroundMeMapOsmFragment,
    private val binding: MapListBaseBinding
) : MapSettingsListener {

    /**
     * Each toggle sets the overlay field to TilesOverlay.INVERT_COLORS or back to null, and redraws the map.
     * overlayHidden flips afterwards, so the next toggle reverses the change.
     */
    override fun onThemeToggle() {
        if (!fragment.overlayHidden) {
            (binding.mapView.overlayManager as DefaultOverlayManager).tilesOverlay.setColorFilter(TilesOverlay.INVERT_COLORS)
            binding.mapView.invalidate()
        } else {
            (binding.mapView.overlayManager as DefaultOverlayManager).tilesOverlay.setColorFilter(null)
            binding.mapView.invalidate()
        }
        fragment.overlayHidden = !fragment.overlayHidden
    }

    override fun onLayerToggle() {}
}
