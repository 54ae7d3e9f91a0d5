/*
 * Once the fragment is attached, it hides the overlay and looks for the current user among the
 * returned members. If the user is found, that member is stored as permissionMember and fine and
 * coarse location permissions are requested together.
 */
package app.elvilix.group

import me.unique.map.unique.data.model.GroupMember
import me.unique.map.unique.screen.main.who_where.map.ElviLixGroupMapFragment
import app.navigation.SharedState

class SelfMemberCallback(private val fragment: ElviLixGroupMapFragment) : Function1<ArrayList<GroupMember>, Unit> {
    override fun invoke(item: ArrayList<GroupMember>) {
        fragment.runOnceAttached(fragment) {
            fragment.hideMainActivityOverlay()
            val destination = fragment
            // The current user's id is taken from SharedState.memberId.
            // permissionMember stays null when no member matches.
            val currentUserId = SharedState.memberId
            // If several members share the id, the first one in the list wins.
            destination.permissionMember = item.firstOrNull { it.id == currentUserId }
            // Without a match, no location permission request is launched.
            if (destination.permissionMember != null) {
                destination.multiPermissionLauncher.launch(
                    arrayOf(
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION"
                    )
                )
            }
        }
    }
}
