package me.unique.map.unique.screen.main.navigation

import app.binding.AbstractMapNavigationBinding
import me.unique.map.unique.shared.mvt.VtmThemes
import settings.MapSettingsListener

class MapThemeToggleListener(
    private val fragment: NavigationVtmFragment,
    private val binding: AbstractMapNavigationBinding,
) : MapSettingsListener {
    override fun onThemeToggle() {
        // The dark theme applies while isNavigating is false. The flag is flipped afterwards, so
        // each toggle alternates between the two themes.
        if (!fragment.isNavigating) binding.mapView.a?.p(VtmThemes.OPENMAPTILES_DARK) else {
            binding.mapView.a?.p(VtmThemes.OPENMAPTILES)
        }
        binding.mapView.a?.q(true)
        fragment.isNavigating = !fragment.isNavigating
    }

    override fun onLayerToggle() {
        // A non-null mapMarkerManager is removed and cleared. Otherwise a new one is created and
        // added. Both branches call g() afterwards.
        if (fragment.mapMarkerManager != null) {
            binding.mapView.a?.c?.remove(fragment.mapMarkerManager)
            fragment.mapMarkerManager = null
            binding.mapView.a?.c?.g()
        } else {
            fragment.mapMarkerManager = pm.a_2(
                binding.mapView.a,
                fragment.layerManager
            )
            binding.mapView.a?.c?.add(fragment.mapMarkerManager)
            binding.mapView.a?.c?.g()
        }
        fragment.isLoading = !fragment.isLoading
    }
}
