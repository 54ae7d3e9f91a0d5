/*
 * Shows a non-cancelable EnableGpsDialog with an empty message in the child fragment manager;
 * confirming it runs LocationStartupAction for the fragment.
 */
package me.unique.map.unique.screen.main.aroundme.map

import app.dialog.EnableGpsDialog

internal class ShowSaveRouteDialog(
    private val fragment: AroundMeMapOsmFragment
) : Function0<Unit> {

    override fun invoke() {
        val dialog = EnableGpsDialog(cancelable = false, message = "", onConfirm = LocationStartupAction(fragment))
        dialog.show(fragment.getChildFragmentManager(), "OffLineSaveRouteOsm")
    }
}
