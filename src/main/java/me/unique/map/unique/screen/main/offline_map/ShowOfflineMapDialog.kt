/*
 * Shows an EnableGpsDialog in the fragment's child fragment manager; its action,
 * ObserveOfflineMapsAndRequest, checks location settings, then enables GPS with
 * VtmFragmentLaunchA.
 */
package me.unique.map.unique.screen.main.offline_map

import app.dialog.EnableGpsDialog

class ShowOfflineMapDialog(
    fragment: OfflineMapVtmFragment,
) : () -> Unit {
    override fun invoke() {
        EnableGpsDialog(false, "", ObserveOfflineMapsAndRequest(fragment))
            .show(
                fragment.childFragmentManager,
                "offlineMapVtmFragment"
            )
    }

    private val fragment: OfflineMapVtmFragment = fragment
}
