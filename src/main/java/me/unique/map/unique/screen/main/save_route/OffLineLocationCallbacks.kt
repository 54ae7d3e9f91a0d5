package me.unique.map.unique.screen.main.save_route

import android.location.Location
import app.image.showWarningSnackbar
import app.navigation.SharedState

/**
 * On resume without the location permission: nothing is asked here; the location button asks
 * (StartLocationUpdatesLambda) when the user wants the map on their position.
 */
class LocationStateCallback(private val fragment: OffLineSaveRouteOsmFragment) : () -> Unit {
    override fun invoke() = Unit
}

/** Each fix is kept as the last known position and moves the map there (MoveToLatLngAction). */
class LocationReadyCallback(private val fragment: OffLineSaveRouteOsmFragment) : (Location) -> Unit {
    override fun invoke(location: Location) {
        SharedState.lastLocation = location
        fragment.viewModel.lastLocation.value = location
    }
}

/** The tracker's reason (GPS off, no permission) as a warning. */
class LocationErrorCallback(private val fragment: OffLineSaveRouteOsmFragment) : (String) -> Unit {
    override fun invoke(message: String) {
        if (fragment.isAdded) fragment.showWarningSnackbar(message)
    }
}
