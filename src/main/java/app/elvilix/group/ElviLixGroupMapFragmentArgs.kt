/*
 * Rebuilds the group map screen's four arguments from a Bundle, as the counterpart of
 * ActionElviLixGroupMapFragmentSelf.getArguments. fromBundle checks the keys in a fixed order and
 * throws IllegalArgumentException at the first one that fails. Both groupsData and groupMember
 * must be present, and groupsData must also be non-null. name and image fall back to empty strings
 * only when their keys are absent.
 */
package app.elvilix.group

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import me.unique.map.unique.data.model.GroupMember
import me.unique.map.unique.data.model.GroupsData

data class ElviLixGroupMapFragmentArgs(
    val groupsData: GroupsData,
    val groupMember: GroupMember?,
    val name: String?,
    val image: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ElviLixGroupMapFragmentArgs {
            // Setting the class loader lets the Bundle unmarshal the app's own Parcelable classes
            // when the values are read below.
            bundle.classLoader = ElviLixGroupMapFragmentArgs::class
                .java.classLoader
            val __groupsData: GroupsData?
            if (bundle.containsKey("groupsData")) {
                // This type check happens before any value is read. The cast that follows throws
                // ClassCastException if the stored value is of another type.
                if (Parcelable::class.java.isAssignableFrom(GroupsData::class.java) ||
                    Serializable::class.java
                        .isAssignableFrom(GroupsData::class.java)
                ) {
                    __groupsData = bundle.get("groupsData") as GroupsData?
                } else {
                    throw UnsupportedOperationException(
                        GroupsData::class.java.name +
                            " must implement Parcelable or Serializable or" +
                            " must be an Enum."
                    )
                }
                // A present key holding null is rejected here, unlike groupMember, whose null
                // value passes through.
                if (__groupsData == null) {
                    throw IllegalArgumentException(
                        "Argument \"groupsData\" is marked as non-null but was" +
                            " passed a null value."
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"groupsData\" is missing and does" +
                        " not have an android:defaultValue"
                )
            }
            val __groupMember: GroupMember?
            if (bundle.containsKey("groupMember")) {
                if (Parcelable::class.java.isAssignableFrom(GroupMember::class.java) ||
                    Serializable::class.java
                        .isAssignableFrom(GroupMember::class.java)
                ) {
                    __groupMember = bundle.get("groupMember") as GroupMember?
                } else {
                    throw UnsupportedOperationException(
                        GroupMember::class.java.name +
                            " must implement Parcelable or Serializable or" +
                            " must be an Enum."
                    )
                }
            } else {
                // groupMember has no default: a missing key fails even though the property is
                // nullable.
                throw IllegalArgumentException(
                    "Required argument \"groupMember\" is missing and does" +
                        " not have an android:defaultValue"
                )
            }
            val __name: String?
            __name = if (bundle.containsKey("name")) {
                bundle.getString("name") as String?
            } else {
                ""
            }
            val __image: String?
            __image = if (bundle.containsKey("image")) {
                bundle.getString("image") as String?
            } else {
                ""
            }
            return ElviLixGroupMapFragmentArgs(
                groupsData = __groupsData,
                groupMember = __groupMember,
                name = __name,
                image = __image
            )
        }
    }
}
