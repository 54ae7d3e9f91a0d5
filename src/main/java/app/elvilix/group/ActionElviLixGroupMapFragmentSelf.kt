/*
 * Builds the action that navigates from the group map back to itself with new arguments.
 * getArguments packs the four values under the keys groupsData, groupMember, name and image.
 * ElviLixGroupMapFragmentArgs.fromBundle reads the same strings, so both must change together.
 */
package app.elvilix.group

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import me.unique.map.unique.R
import me.unique.map.unique.data.model.GroupMember
import me.unique.map.unique.data.model.GroupsData

/**
 * Re-opens the group map screen with new arguments, readable by
 * ElviLixGroupMapFragmentArgs.fromBundle.
 */
data class ActionElviLixGroupMapFragmentSelf(
    val groupsData: GroupsData,
    val groupMember: GroupMember?,
    val name: String?,
    val image: String?
) : NavDirections {
    override fun getActionId(): Int = R.id.action_elviLixGroupMapFragment_self

    override fun getArguments(): Bundle
        {
            val bundle = Bundle()
            // Parcelable is tested first, so a type that implements both goes through
            // putParcelable. A type that implements neither makes every call throw
            // UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(GroupsData::class.java)) {
                bundle.putParcelable("groupsData", groupsData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(GroupsData::class.java)) {
                bundle.putSerializable("groupsData", groupsData as Serializable)
            } else {
                throw UnsupportedOperationException(
                    GroupsData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            if (Parcelable::class.java.isAssignableFrom(GroupMember::class.java)) {
                bundle.putParcelable("groupMember", groupMember as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(GroupMember::class.java)) {
                bundle.putSerializable("groupMember", groupMember as Serializable?)
            } else {
                throw UnsupportedOperationException(
                    GroupMember::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // Every key is written even when its value is null. So fromBundle accepts a null
            // groupMember, and for a null name or image it returns null, not its empty-string
            // fallback.
            bundle.putString("name", name)
            bundle.putString("image", image)
            return bundle
        }
}
