package me.unique.map.unique.screen.main.offline_map

import app.image.LocationSettingsChecker

class ObserveOfflineMapsAndRequest(
    fragment: OfflineMapVtmFragment,
) : () -> Unit {
    /**
     * The location settings check runs first. Then enableGps is called with VtmFragmentLaunchA as
     * its callback.
     */
    override fun invoke() {
        LocationSettingsChecker.enableLocationSettings(
            fragment.requireContext(),
            313, {}, 2
        )
        fragment.offlineMapService.enableGps(fragment.requireContext(), VtmFragmentLaunchA(fragment))
    }

    private val fragment: OfflineMapVtmFragment = fragment

}
