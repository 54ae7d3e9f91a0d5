/*
 * Callback of the online EnableGpsDialog that hands OnlineSaveRouteAttachError to
 * checkIfFragmentAttached for the fragment.
 */
package me.unique.map.unique.screen.main.save_route

import app.image.checkIfFragmentAttached

class OnlineSaveRouteAttachCheck(val fragment: OnlineSaveRouteOsmFragment) : () -> Unit {
    override fun invoke() {
        fragment.checkIfFragmentAttached(OnlineSaveRouteAttachError(fragment))
    }
}
