/*
 * Activity callback for the offline fragment that ignores its Activity and calls b() on n0().h.
 */
package me.unique.map.unique.screen.main.save_route

import android.app.Activity

class OffLineSaveRouteDismissProgress(val fragment: OffLineSaveRouteOsmFragment) : (Activity) -> Unit {
    override fun invoke(p1: Activity) {
        fragment.n0().h.b()
    }
}
