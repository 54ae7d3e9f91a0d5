/*
 * Reports through a() whether SharedState.lastLocation has a bearing, and through b() that bearing
 * or 0F.
 */
package app.saveplace

import app.navigation.SharedState
import tm.i_2

class BearingProvider : i_2 {
    override fun a(): Boolean {
        return SharedState.lastLocation?.hasBearing() == true
    }

    override fun b(): Float {
        return if (SharedState.lastLocation?.hasBearing() == true) {
            SharedState.lastLocation!!.bearing
        } else {
            0F
        }
    }
}
