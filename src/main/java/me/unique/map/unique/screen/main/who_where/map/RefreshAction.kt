package me.unique.map.unique.screen.main.who_where.map

import app.image.AppUtils

/** The server's refresh signal: the group's members and their last positions are loaded again. */
internal class RefreshAction(private val fragment: ElviLixGroupMapFragment) : () -> Unit {
    override fun invoke() {
        AppUtils.runWhenFragmentAttached(fragment) {
            val groupId = fragment.getGroupData().id
            fragment.mapViewModel.getGroupMembers(groupId)
            fragment.mapViewModel.getMembersLocations(groupId)
        }
    }
}
