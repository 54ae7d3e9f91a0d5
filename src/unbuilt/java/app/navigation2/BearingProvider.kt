package app.navigation2

/**
 * Reads SharedState.lastLocation on every call; no location counts as no bearing.
 */
class BearingProvider : tm.i_2 {
    // Whether the last known location carries a bearing
    override fun a(): Boolean {
        return SharedState.lastLocation?.hasBearing() ?: false
    }

    // Bearing of the last known location, or 0 when it has none
    override fun b(): Float {
        return if (SharedState.lastLocation?.hasBearing() == true)
            SharedState.lastLocation!!.bearing
        else 0.0f
    }

}
