/*
 * Lets a host receive navigation events (speech text, instruction changes, camera moves, trip
 * figures, snapped positions, arrival and rerouting) and supply the current speed when asked.
 */
package app.sound

import com.google.android.gms.maps.model.LatLng

interface NavigationCallback {
    fun onSpeak(text: String)

    fun onInstructionChanged(index: Int, instruction: String)

    fun onCameraUpdate(location: LatLng, bearing: Float, zoomLevel: Int)

    fun onInitialCamera(d0: LatLng, initialBearing: Float)

    fun onInfoUpdate(distanceText: String, distanceRemaining: String, timeRemaining: String, arrivalTime: String)

    fun onArrived()

    fun onLocationUpdate(snappedPosition: LatLng, bearing: Float, speed: Float)

    fun onReNavigationStart()

    fun getSpeed(): Float

}
