package me.unique.map.unique.screen.main.who_where.map

import android.content.Context

/**
 * Location granted after the member list loaded: the switch shows whether this member shares its
 * position with the group, and the map centres on the last known position.
 */
internal class LocationCheckAction(private val fragment: ElviLixGroupMapFragment) : (Context) -> Unit {
    override fun invoke(context: Context) {
        fragment.isLocationRequested = false
        fragment.binding.togProfileSwitch.isChecked = fragment.permissionMember?.sharePermission == 1
        fragment.centerOnCurrentLocation()
    }
}
