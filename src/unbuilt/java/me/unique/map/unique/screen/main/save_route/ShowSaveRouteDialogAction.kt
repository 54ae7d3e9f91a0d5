/*
 * Function object that, when invoked, shows an EnableGpsDialog in the fragment's child manager,
 * tagged OffLineSaveRouteOsm.
 */
package me.unique.map.unique.screen.main.save_route

import app.dialog.EnableGpsDialog
import util.enableLocationSettings
import util.startLocationTracking

class ShowSaveRouteDialogAction(private val fragment: OffLineSaveRouteOsmFragment) : () -> Unit {
    override fun invoke() {
        // The settings callback calls enableLocationSettings with 313, then starts location
        // tracking through the fragment's utilsViewModel.
        val enbaleGpsDialog = EnableGpsDialog(false, "",
            onSetting = {
                fragment.requireContext().enableLocationSettings(313)
                fragment.utilsViewModel.startLocationTracking(fragment.requireContext())
            }
        )
        enbaleGpsDialog.show(fragment.childFragmentManager, "OffLineSaveRouteOsm")

    }

}
