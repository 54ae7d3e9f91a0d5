/*
 * Takes an Activity but ignores it, acting only through the stored fragment with a chained call.
 */
package me.unique.map.unique.screen.main.offline_map

import android.app.Activity

class CitiesRefreshOnAttachAlt(
    fragment: OfflineMapCitiesFragment,
) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        fragment.n0().h.b()
    }

    private val fragment: OfflineMapCitiesFragment = fragment
}
