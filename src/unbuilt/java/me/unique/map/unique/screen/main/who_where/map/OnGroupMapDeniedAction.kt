/*
 * Asks the system to enable location settings and starts location updates through the fragment's
 * permission manager. It then marks location as requested, unchecks the profile switch and stops
 * the location timer.
 */
package me.unique.map.unique.screen.main.who_where.map

import app.image.LocationSettingsChecker
import app.image.LocationTracker

internal class OnGroupMapDeniedAction(private val fragment: ElviLixGroupMapFragment) : () -> Unit
{
    override fun invoke()
    {
        with(fragment)
        {
            LocationSettingsChecker.enableLocationSettings(requireContext(), 313)
            LocationTracker.startLocationUpdates(getPermissionManager(fragment), requireContext())
            isLocationRequested = true
            binding.profileSwitch.setChecked(false)
            locationTimer.stop()
        }
    }
}
