package me.unique.map.unique.screen.main.navigation

import app.binding.AbstractMapNavigationBinding
import org.oscim.layers.tile.buildings.BuildingLayer
import org.oscim.theme.internal.VtmThemes
import settings.MapSettingsListener

class MapThemeToggleListener(
    private val fragment: NavigationVtmFragment,
    private val binding: AbstractMapNavigationBinding,
) : MapSettingsListener {
    override fun onThemeToggle() {
        // The dark theme applies while isNightMode is false. The flag is flipped afterwards, so
        // each toggle alternates between the two themes (VTM serves no OPENMAPTILES_DARK: DEFAULT).
        if (!fragment.isNightMode) binding.mapView.map()?.setTheme(VtmThemes.DEFAULT) else {
            binding.mapView.map()?.setTheme(VtmThemes.OPENMAPTILES)
        }
        binding.mapView.map()?.updateMap(true)
        fragment.isNightMode = !fragment.isNightMode
    }

    override fun onLayerToggle() {
        // A non-null mapMarkerManager is removed and cleared. Otherwise a new one is created and
        // added. Both branches redraw the map afterwards.
        if (fragment.mapMarkerManager != null) {
            binding.mapView.map()?.layers()?.remove(fragment.mapMarkerManager)
            fragment.mapMarkerManager = null
            binding.mapView.map()?.updateMap(true)
        } else {
            fragment.mapMarkerManager = BuildingLayer(
                binding.mapView.map(),
                fragment.layerManager
            )
            binding.mapView.map()?.layers()?.add(fragment.mapMarkerManager)
            binding.mapView.map()?.updateMap(true)
        }
        fragment.isLoading = !fragment.isLoading
    }
}
