/*
 * Reads the last saved latitude and longitude through the home fragment's view model, wraps them
 * in a Location and publishes it as the shared last location.
 */
package me.unique.map.unique.screen.main.home

import android.location.Location
import android.util.Log
import app.image.DataStoreKeys
import app.navigation.SharedState

class LocationFetcher(private val fragment: HomeFragment) {

    /**
     * Suspends while the two values are read in turn; requireContext throws if the fragment is
     * detached at that point.
     */
    suspend fun fetchLocation() {

        val latitude = fragment.viewModel.lastDataStore(
            fragment.requireContext(),
            DataStoreKeys.latLast
        )
        val longitude = fragment.viewModel.lastDataStore(
            fragment.requireContext(),
            DataStoreKeys.lonLast
        )

        // The provider name only labels this Location; no position fix is requested.
        val location = Location("gps")
        location.latitude = latitude
        location.longitude = longitude
        Log.i("homeFragment", "init: 12")

        SharedState.lastLocation = location
    }
}
