/*
 * When run, it animates the group map to the stored point at zoom 16 over 1000 ms; nothing happens
 * if the controller is null.
 */
package app.elvilix.group

import app.binding.SettingsBindingBase
import me.unique.map.unique.screen.main.who_where.map.ElviLixGroupMapFragment
import org.osmdroid.util.GeoPoint

internal class CenterMapAction(
    private val fragment: ElviLixGroupMapFragment,
    private val point: GeoPoint
) : Function0<Unit> {
    override fun invoke() {
        (fragment.binding as SettingsBindingBase).mapView.controller?.animateTo(point, 16.0, 1000L)
    }
}
