/*
 * Hands OnlineSaveRouteErrorDialog, the GPS dialog with a retry action, to the fragment's
 * runOnceAttached.
 */
package me.unique.map.unique.screen.main.save_route

class OnlineSaveRouteCheckDialog(val fragment: OnlineSaveRouteOsmFragment) : () -> Unit {
    override fun invoke() {
        fragment.runOnceAttached(OnlineSaveRouteErrorDialog(fragment))
    }
}
