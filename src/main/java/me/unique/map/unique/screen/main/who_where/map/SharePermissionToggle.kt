package me.unique.map.unique.screen.main.who_where.map

import android.content.Context

/**
 * The geo-share switch after location is granted: lets (or stops) this member's position reach the
 * group, as the switch now stands.
 */
internal class SharePermissionToggle(private val fragment: ElviLixGroupMapFragment) : (Context) -> Unit {
    override fun invoke(context: Context) {
        val member = fragment.permissionMember ?: return
        fragment.mapViewModel.setGeoSharePermission(
            member.id,
            fragment.getGroupData().id,
            fragment.binding.togProfileSwitch.isChecked
        )
    }
}
