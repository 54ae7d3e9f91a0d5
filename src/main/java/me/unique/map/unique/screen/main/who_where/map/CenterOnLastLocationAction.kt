/*
 * Moves the map's destination marker to the last known location held in SharedState, and does
 * nothing when no location has been recorded yet.
 */
package me.unique.map.unique.screen.main.who_where.map

import app.navigation.SharedState
import org.osmdroid.util.GeoPoint

internal class CenterOnLastLocationAction(private val fragment: ElviLixGroupMapFragment) :
    Function0<Unit> {
    override fun invoke() {
        if (SharedState.lastLocation != null) {
            val latitude = SharedState.lastLocation!!.latitude
            val longitude = SharedState.lastLocation!!.longitude
            fragment.showDestinationMarker(GeoPoint(latitude, longitude))
        }
    }
}
