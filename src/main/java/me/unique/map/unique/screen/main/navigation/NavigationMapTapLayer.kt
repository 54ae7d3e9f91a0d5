package me.unique.map.unique.screen.main.navigation

import org.oscim.event.Gesture
import org.oscim.event.GestureListener
import org.oscim.event.MotionEvent
import org.oscim.layers.Layer
import org.oscim.map.Map

/** A tap on the navigation map makes the tapped point the destination (the map's click of onMapClick). */
class NavigationMapTapLayer(private val fragment: NavigationVtmFragment, map: Map) : Layer(map), GestureListener {
    override fun onGesture(g: Gesture, e: MotionEvent): Boolean {
        if (g != Gesture.TAP) return false
        val point = map().viewport().fromScreenPoint(e.x, e.y)
        fragment.setDestination(org.osmdroid.util.GeoPoint(point.latitude, point.longitude))
        return true
    }
}
