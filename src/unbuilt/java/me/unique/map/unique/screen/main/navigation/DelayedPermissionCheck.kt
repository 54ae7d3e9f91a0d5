/*
 * Calls enableLocationSettings(313) on the fragment's context, then schedules
 * CheckLocationPermissionOrRequest after a 3000 delay to check whether a fix has arrived.
 */
package me.unique.map.unique.screen.main.navigation

import android.content.Context
import utils.enableLocationSettings
import utils.runDelayed

internal class DelayedPermissionCheck(
    private val fragment: NavigationVtmFragment,
) : (Context) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") context: Context): Unit =
        with(fragment) {
            requireContext().enableLocationSettings(313)
            runDelayed(
                delay = 3000L,
                block = CheckLocationPermissionOrRequest(fragment),
            )
        }
}
