/*
 * Runs FragmentMapSetup for the fragment through checkIfFragmentAttached; used as the GPS-ready
 * callback from AttachedMapLoader and ObserveOfflineMapsAndRequest.
 */
package me.unique.map.unique.screen.main.offline_map

import app.offlinemap.FragmentMapSetup

import app.image.checkIfFragmentAttached

class VtmFragmentLaunchA(
    fragment: OfflineMapVtmFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.checkIfFragmentAttached(FragmentMapSetup(fragment))
    }

    private val fragment: OfflineMapVtmFragment = fragment
}
