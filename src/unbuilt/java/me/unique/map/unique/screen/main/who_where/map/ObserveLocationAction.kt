/*
 * Asks the fragment's permissionManager to ensure location permission. It hands over a
 * CenterOnLastLocationAction, which moves the destination marker to the last known location.
 */
package me.unique.map.unique.screen.main.who_where.map

import android.content.Context

internal class ObserveLocationAction(private val fragment: ElviLixGroupMapFragment) :
    Function1<Context, Unit> {
    override fun invoke(it: Context) {
        fragment.permissionManager.ensureLocationPermission(
            fragment.requireContext(),
            CenterOnLastLocationAction(fragment)
        )
    }
}
