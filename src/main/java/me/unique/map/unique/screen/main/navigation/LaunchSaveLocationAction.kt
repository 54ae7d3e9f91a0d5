/*
 * Saves the latitude and longitude of SharedState.lastLocation into the view model's data store
 * under latLast and lonLast.
 */
package me.unique.map.unique.screen.main.navigation

import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.image.DataStoreKeys
import app.navigation.SharedState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LaunchSaveLocationAction(private val fragment: NavigationVtmFragment) :
    (Context) -> Unit {
    override fun invoke(context: Context) {
        // Runs on the IO dispatcher in the fragment's lifecycleScope; the !! throws if
        // lastLocation is null when the coroutine runs.
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            fragment.viewModel.setLastDataStore(
                fragment.requireContext(),
                DataStoreKeys.latLast,
                SharedState.lastLocation!!.latitude
            )
            fragment.viewModel.setLastDataStore(
                fragment.requireContext(),
                DataStoreKeys.lonLast,
                SharedState.lastLocation!!.longitude
            )
        }
    }
}
