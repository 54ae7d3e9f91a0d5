/*
 * Sets fragment.routePolyline to a new mm.f_2 built on the map with the blueGray200 colour and
 * 14f. The Context argument is ignored in favour of fragment.requireContext(), which throws when
 * the fragment is detached.
 */
package app.navigation2

import android.content.Context
import androidx.core.content.ContextCompat
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment
import app.binding.AbstractMapNavigationBinding

class MapLayerSetup(
    private val fragment: NavigationVtmFragment,
    val binding: AbstractMapNavigationBinding
) :
    (Context) -> Unit {
    override fun invoke(p1: Context) {
        fragment.routePolyline = mm.f_2(
            binding.mapView.map,
            ContextCompat.getColor(fragment.requireContext(), R.color.blueGray200),
            14f
        )
    }
}
