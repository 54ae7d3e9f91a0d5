/*
 * Starts a save of the fragment's route JSON under the given name and category, but only when a
 * network is available. Otherwise it shows a toast and restores the save button with showButton.
 */
package app.route.save

import android.content.Context
import app.image.AppUtils
import app.image.showToast

class DownloadRouteAction(
    private val fragment: SaveRouteDialogFragment,
    private val routeName: String
) : (Context) -> Unit {
    override fun invoke(p1: Context) {
        if (AppUtils.isNetworkAvailable(fragment.requireContext())) {
            fragment.viewModel.saveNewRoute(
                routeName,
                fragment.routeJson,
                fragment.categoryId,
                2
            )
        } else {
            showToast(fragment, "شما یه شبکه وصل نیستید")
            fragment.binding.btnSave.showButton()
        }
    }
}
