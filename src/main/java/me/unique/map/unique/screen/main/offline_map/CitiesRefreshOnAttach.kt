/*
 * Ignores the Activity it is given and sends a back press through the stored fragment's host
 * activity dispatcher.
 */
package me.unique.map.unique.screen.main.offline_map

import android.app.Activity

class CitiesRefreshOnAttach(
    fragment: OfflineMapCitiesFragment,
) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private val fragment: OfflineMapCitiesFragment = fragment

}
