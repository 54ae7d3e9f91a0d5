package app.image

import android.location.Location
import app.navigation.SharedState

/**
 * Single shared instance. Invoking it copies a non-null location into SharedState.lastLocation,
 * and null leaves the last value in place.
 */
class LocationHolder : Function1<Location?, Unit> {
    companion object {
        val instance = LocationHolder()
    }

    override fun invoke(location: Location?) {
        if (location != null) {
            SharedState.lastLocation = location
        }
    }

}
