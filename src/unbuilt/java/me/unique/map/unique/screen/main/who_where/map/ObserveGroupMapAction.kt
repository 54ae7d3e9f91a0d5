/*
 * Registers an observer on the fragment's permission manager, and each callback stops the location
 * timer and recenters on the current location.
 */
package me.unique.map.unique.screen.main.who_where.map

internal class ObserveGroupMapAction(private val fragment: ElviLixGroupMapFragment) : () -> Unit
{
    override fun invoke()
    {
        with(fragment)
        {
            getPermissionManager(fragment).observe(requireContext()) {
                locationTimer.stop()
                fragment.centerOnCurrentLocation()
            }
        }
    }
}
