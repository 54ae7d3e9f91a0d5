/*
 * Builds an EnableGpsDialog whose action is OnlineSaveRouteDialogRetry, then calls its F0 with
 * fragment.w() and a fragment-name tag.
 */
package me.unique.map.unique.screen.main.save_route

import app.dialog.EnableGpsDialog

class OnlineSaveRouteErrorDialog(val fragment: OnlineSaveRouteOsmFragment) : () -> Unit {
    override fun invoke() {
        EnableGpsDialog(false, "", OnlineSaveRouteDialogRetry(fragment)).F0(fragment.w(), "OnlineSaveRouteOsmFragment")

    }
}
