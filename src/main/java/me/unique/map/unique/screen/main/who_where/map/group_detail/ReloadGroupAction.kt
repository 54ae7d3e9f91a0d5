/*
 * Asks the shared group view model to leave the group, using the stored session token.
 */
package me.unique.map.unique.screen.main.who_where.map.group_detail

import app.navigation.SharedState

class ReloadGroupAction(private val fragment: ElviLixGroupDetailFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.groupViewModel.leaveGroup(SharedState.token)
    }
}
