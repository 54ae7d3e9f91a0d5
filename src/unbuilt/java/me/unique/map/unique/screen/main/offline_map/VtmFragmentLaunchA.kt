package me.unique.map.unique.screen.main.offline_map

import offlinemap.RequestPermissionsOnAttach

import utils.checkIfFragmentAttached

class VtmFragmentLaunchA(
    fragment: OfflineMapVtmFragment,
) : () -> Unit {
    /**
     * Reached from AttachedMapLoader's GPS check. The permission request goes through
     * checkIfFragmentAttached.
     */
    override fun invoke() {
        fragment.checkIfFragmentAttached(RequestPermissionsOnAttach(fragment))
    }

    private val fragment: OfflineMapVtmFragment = fragment
}
