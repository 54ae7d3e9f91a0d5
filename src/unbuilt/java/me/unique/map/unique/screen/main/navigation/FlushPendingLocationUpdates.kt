/*
 * Recenters the map once: it acts only while isFirstAttach is true and then clears that flag, so
 * later calls do nothing.
 */
package me.unique.map.unique.screen.main.navigation

internal class FlushPendingLocationUpdates(
    private val fragment: NavigationVtmFragment,
) : () -> Unit {
    override fun invoke(): Unit =
        with(fragment) {
            if (isFirstAttach) {
                centerOnCurrentLocation()
                isFirstAttach = false
            }
        }
}
