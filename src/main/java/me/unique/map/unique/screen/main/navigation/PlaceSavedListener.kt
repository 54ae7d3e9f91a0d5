/*
 * Reacts to a chosen saved place by showing a success snackbar on the list fragment, then posting
 * a SwitchRunnable for that place to the navigation fragment's map view.
 */
package me.unique.map.unique.screen.main.navigation

import app.dispatch.SwitchRunnable
import app.image.showSuccessSnackbar
import app.saveplace.PlaceCallback
import app.saveplace.SavedPlaceListFragment
import me.unique.map.unique.data.model.PersonalPlaceData

/**
 * Callback for place saving
 */
class PlaceSavedListener(
    private val context: SavedPlaceListFragment,
    private val fragment: NavigationVtmFragment
) : PlaceCallback {
    override fun onPlaceSelected(data: PersonalPlaceData) {
        context.showSuccessSnackbar("مکان با موفقیت ذخیره شد")
        val binding = NavigationVtmFragment.getBinding(fragment)
        // View.post queues the runnable on the UI thread, so it runs after the current callback
        // returns.
        binding.mapView.post(SwitchRunnable(data, fragment))
    }

}
