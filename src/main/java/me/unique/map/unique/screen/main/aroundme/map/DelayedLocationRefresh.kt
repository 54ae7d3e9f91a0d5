/*
 * Shows the main activity overlay, then runs FragmentAttachedCallback for the fragment after 2000
 * ms.
 */
package me.unique.map.unique.screen.main.aroundme.map

import app.image.AppUtils

internal class DelayedLocationRefresh(
    private val fragment: AroundMeMapOsmFragment
) : Function0<Unit> {

    override fun invoke() {
        fragment.showMainActivityOverlay()

        AppUtils.runDelayed(2000L, FragmentAttachedCallback(fragment))
    }
}
