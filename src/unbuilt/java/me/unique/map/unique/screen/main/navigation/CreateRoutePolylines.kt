/*
 * Replaces the fragment's two route layers with fresh TileLayer instances on the binding's map
 * layer. originPolyline uses R.color.Blue_500, paintedPolyline uses R.color.Blue_200, and both get
 * 14f.
 */
package me.unique.map.unique.screen.main.navigation

import android.content.Context
import androidx.core.content.ContextCompat
import app.binding.AbstractMapNavigationBinding
import me.unique.map.unique.R
import map.render.TileLayer

internal class CreateRoutePolylines(
    private val fragment: NavigationVtmFragment,
    private val state: AbstractMapNavigationBinding,
) : (Context) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") context: Context): Unit =
        with(fragment) {
            // The new layers are only assigned here and not yet added to the map;
            // RedrawRoutePolylines later inserts them into the layer list.
            originPolyline =
                TileLayer(
                    state.mapView.mapLayer,
                    ContextCompat.getColor(requireContext(), R.color.Blue_500),
                    14f,
                )
            paintedPolyline =
                TileLayer(
                    state.mapView.mapLayer,
                    ContextCompat.getColor(requireContext(), R.color.Blue_200),
                    14f,
                )
        }
}
