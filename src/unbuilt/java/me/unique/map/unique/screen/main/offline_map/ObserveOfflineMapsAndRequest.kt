package me.unique.map.unique.screen.main.offline_map

import utils.checkLocationSettings

class ObserveOfflineMapsAndRequest(
    fragment: OfflineMapVtmFragment,
) : () -> Unit {
    /**
     * The location settings check runs first. Then enableGps is called with VtmFragmentLaunchB as
     * its callback.
     */
    override fun invoke() {
        checkLocationSettings(
            fragment.requireContext(),
            313
        )
        fragment.offlineMapService.enableGps(fragment.requireContext(), VtmFragmentLaunchB(fragment))
    }

    private val fragment: OfflineMapVtmFragment = fragment

}
