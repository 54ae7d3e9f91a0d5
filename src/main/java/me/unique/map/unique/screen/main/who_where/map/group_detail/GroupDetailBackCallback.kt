/*
 * Handles back on the group detail screen by sending the updated group to the map.
 */
package me.unique.map.unique.screen.main.who_where.map.group_detail

import androidx.activity.OnBackPressedCallback
import app.elvilix.group2.GroupDetailToMapDirections

class GroupDetailBackCallback(private val fragment: ElviLixGroupDetailFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Disabled first, so later back presses pass to other callbacks instead of navigating
        // twice.
        if (isEnabled) {
            isEnabled = false
            // memberCount is refreshed from the current member list before the group is handed
            // over.
            fragment.groupsData.memberCount = fragment.groupDetail.members.size
            fragment.groupViewModel.groupsData.set(fragment.groupsData)
            fragment.findNavController(fragment)?.navigate(
                GroupDetailToMapDirections(
                    fragment.groupViewModel.groupsData.get()!!,
                    fragment.selectedMember,
                    fragment.memberName,
                    fragment.memberImage
                )
            )
        }
    }
}
