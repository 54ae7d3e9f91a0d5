/*
 * Takes no input and returns nothing; it runs RequestPermissionsOnAttach for the stored fragment
 * through checkIfFragmentAttached.
 */
package me.unique.map.unique.screen.main.offline_map

import offlinemap.RequestPermissionsOnAttach

import utils.checkIfFragmentAttached

class VtmFragmentLaunchB(
    fragment: OfflineMapVtmFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.checkIfFragmentAttached(RequestPermissionsOnAttach(fragment))
    }

    private val fragment: OfflineMapVtmFragment = fragment

}
