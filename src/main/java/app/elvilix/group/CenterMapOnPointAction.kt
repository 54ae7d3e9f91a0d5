/*
 * Animates the group map to one point when invoked, at zoom level 16 over 1000 ms; if the map view
 * has no controller, the ?. call skips the move.
 */
package app.elvilix.group

import me.unique.map.unique.screen.main.who_where.map.ElviLixGroupMapFragment
import org.osmdroid.util.GeoPoint

internal class CenterMapOnPointAction(
        private val fragment: ElviLixGroupMapFragment,
        private val point: GeoPoint,
    ) : Function0<Unit> {

        override fun invoke() {
            ElviLixGroupMapFragment.getBinding(fragment).mapView.controller?.animateTo(
                /* geoPoint = */ point,
                /* targetZoomLevel = */ 16.0,
                /* speedInMilliseconds = */ 1000L
            )
        }
    }
