/*
 * Removes the five route and marker layers from the map and clears the fragment's references to
 * them. It then sets the theme and forces a redraw.
 */
package app.navigation2

import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment
import me.unique.map.unique.shared.mvt.VtmThemes

class ClearMapLayers(
    private val fragment: NavigationVtmFragment
) : () -> Unit {
    override fun invoke() {
        val binding = getBinding(fragment)
        val map = binding.mapView.map
        map?.layers?.remove(fragment.userMarkerLayer)
        map?.layers?.remove(fragment.paintedPolyline)
        map?.layers?.remove(fragment.destinationMarkerLayer)
        map?.layers?.remove(fragment.originPolyline)
        map?.layers?.remove(fragment.routePolyline)

        // Nulling the fields keeps the fragment from holding layers that are no longer on the map.
        fragment.userMarkerLayer = null
        fragment.destinationMarkerLayer = null
        fragment.originPolyline = null
        fragment.routePolyline = null
        fragment.paintedPolyline = null

        // The dark theme is used while navigating, the normal one otherwise.
        if (fragment.isNavigating) {
            map?.setTheme(VtmThemes.OPENMAPTILES_DARK)
        } else {
            map?.setTheme(VtmThemes.OPENMAPTILES)
        }
        map?.updateMap(true)
    }
}
