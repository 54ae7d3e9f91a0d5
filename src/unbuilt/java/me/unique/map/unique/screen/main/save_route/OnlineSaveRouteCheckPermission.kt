/*
 * Hands OnlineSaveRouteShowDialog, the GPS dialog whose action rechecks attachment, to
 * runOnceAttached.
 */
package me.unique.map.unique.screen.main.save_route

class OnlineSaveRouteCheckPermission(val fragment: OnlineSaveRouteOsmFragment) : () -> Unit {
    override fun invoke() {
        fragment.runOnceAttached(OnlineSaveRouteShowDialog(fragment))
    }
}
