/*
 * Carries the arguments for navigating from the group detail screen to the group map screen:
 * getActionId names the navigation action, and getArguments packs the four values into a Bundle
 * under fixed keys that the destination must read back unchanged.
 */
package app.elvilix.group2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import me.unique.map.unique.R
import me.unique.map.unique.data.model.GroupMember
import me.unique.map.unique.data.model.GroupsData

data class GroupDetailToMapDirections(
    val groupsData: GroupsData,
    val groupMember: GroupMember?,
    val name: String?,
    val image: String?
): NavDirections {

    override fun getActionId(): Int = R.id.action_elviLixGroupDetailFragment_to_elviLixGroupMapFragment

    override fun getArguments(): Bundle {
            val bundle = Bundle()
            // Chooses the Bundle method from the declared class of GroupsData, not the runtime
            // object; if the class is neither Parcelable nor Serializable, building the Bundle
            // throws.
            if (Parcelable::class.java.isAssignableFrom(GroupsData::class.java)) {
                bundle.putParcelable("groupsData", groupsData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(GroupsData::class.java)) {
                bundle.putSerializable("groupsData", groupsData as Serializable)
            } else {
                throw UnsupportedOperationException(
                    GroupsData::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            if (Parcelable::class.java.isAssignableFrom(GroupMember::class.java)) {
                // The nullable cast lets a null groupMember be stored as a null value under its
                // key instead of failing the cast.
                bundle.putParcelable("groupMember", groupMember as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(GroupMember::class.java)) {
                bundle.putSerializable("groupMember", groupMember as Serializable?)
            } else {
                throw UnsupportedOperationException(
                    GroupMember::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // putString accepts null, so a missing name or image is still written under its key as
            // null.
            bundle.putString("name", name)
            bundle.putString("image", image)
            return bundle
        }

    override fun toString(): String =
        "ActionElviLixGroupDetailFragmentToElviLixGroupMapFragment(groupsData=$groupsData, groupMember=$groupMember, name=$name, image=$image)"
}
