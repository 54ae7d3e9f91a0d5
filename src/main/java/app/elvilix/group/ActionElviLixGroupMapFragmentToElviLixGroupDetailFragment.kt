/*
 * Builds the action from the group map to the group detail screen, packing two single objects and
 * two arrays into one Bundle. Every field is nullable and every key is always written, so a null
 * value arrives as a present key holding null. The receiving side must read the same four key
 * strings.
 */
package app.elvilix.group

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import me.unique.map.unique.R
import me.unique.map.unique.data.model.GroupDetailMembers
import me.unique.map.unique.data.model.GroupsData
import me.unique.map.unique.data.model.MemberItem
import me.unique.map.unique.data.model.ElviLixResponseModel

data class ActionElviLixGroupMapFragmentToElviLixGroupDetailFragment(
    val groupsData: GroupsData?,
    val groupDetailMembers: GroupDetailMembers?,
    val memberItems: Array<MemberItem>?,
    val elviLixResponseModel: Array<ElviLixResponseModel>?
) : NavDirections {
    override fun getActionId(): Int = R.id.action_elviLixGroupMapFragment_to_elviLixGroupDetailFragment

    override fun getArguments(): Bundle
        {
            val bundle = Bundle()
            // Each object is routed by a runtime class check: Parcelable first, then Serializable,
            // otherwise UnsupportedOperationException. That exception aborts building the whole
            // Bundle.
            if (Parcelable::class.java.isAssignableFrom(GroupsData::class.java)) {
                bundle.putParcelable("groupsData", groupsData as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(GroupsData::class.java)) {
                bundle.putSerializable("groupsData", groupsData as Serializable?)
            } else {
                throw UnsupportedOperationException(
                    GroupsData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            if (Parcelable::class.java.isAssignableFrom(GroupDetailMembers::class.java)) {
                bundle.putParcelable("groupDetailMembers", groupDetailMembers as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(GroupDetailMembers::class.java)) {
                bundle.putSerializable("groupDetailMembers", groupDetailMembers as Serializable?)
            } else {
                throw UnsupportedOperationException(
                    GroupDetailMembers::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // Both arrays go in as Parcelable arrays, which compiles only because MemberItem and
            // ElviLixResponseModel are Parcelable. A null array is stored as null.
            bundle.putParcelableArray("memberItems", memberItems)
            bundle.putParcelableArray("elviLixResponseModel", elviLixResponseModel)
            return bundle
        }
}
