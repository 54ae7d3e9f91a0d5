/*
 * Starts saving a named route when the network is available, sending the dialog's route JSON and a
 * source-based type to the view model; otherwise it shows a toast and restores the save button.
 */
package app.route.save

import android.content.Context
import app.image.AppUtils
import app.image.showToast

class SaveRouteAction(
    private val dialog: SaveRouteDialogFragment,
    private val routeName: String
) : (Context) -> Unit {
    override fun invoke(p1: Context) {
        // The check uses the dialog's own context, not p1.
        if (AppUtils.isNetworkAvailable(dialog.requireContext())) {

            dialog.viewModel.saveNewRoute(
                name = routeName,
                routePoints = dialog.routeJson,
                time = dialog.categoryId,
                // network_status: 1 recorded online, 2 traced on the offline screen
                type = if (dialog.sourceTag == "OffLineSaveRouteOsm") 2 else 1
            )
        } else {
            showToast(dialog, "شما به شبکه وصل نیستید")
            dialog.binding.btnSave.showButton()
        }
    }
}
