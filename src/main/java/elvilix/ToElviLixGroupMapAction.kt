/*
 * Builds the arguments Bundle for the group map navigation action. Each of the two object
 * arguments is stored as Parcelable or Serializable, chosen by checking its declared class at
 * runtime.
 */
package elvilix

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import me.unique.map.unique.R
import me.unique.map.unique.data.model.GroupMember
import me.unique.map.unique.data.model.GroupsData
import java.io.Serializable

/**
 * Navigation action from the who-where list to the group map screen.
 */
internal data class ActionElviLixListFragmentToElviLixGroupMapFragment(
  public val groupsData: GroupsData,
  public val groupMember: GroupMember?,
  public val name: String?,
  public val image: String?,
) : NavDirections {
  public override fun getActionId(): Int = R.id.action_elviLixListFragment_to_elviLixGroupMapFragment

  public override fun getArguments(): Bundle
    {
      val result = Bundle()
      // The check uses the declared class, not the instance, and Parcelable wins when a type
      // implements both.
      if (Parcelable::class.java.isAssignableFrom(GroupsData::class.java)) {
        result.putParcelable("groupsData", this.groupsData as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(GroupsData::class.java)) {
        result.putSerializable("groupsData", this.groupsData as Serializable)
      } else {
        // A type implementing neither interface fails only when arguments are built, not when the
        // action is created.
        throw UnsupportedOperationException(GroupsData::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(GroupMember::class.java)) {
        // A null groupMember is stored as a null entry, since the cast targets a nullable type.
        result.putParcelable("groupMember", this.groupMember as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(GroupMember::class.java)) {
        result.putSerializable("groupMember", this.groupMember as Serializable?)
      } else {
        throw UnsupportedOperationException(GroupMember::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // A null name or image still puts the key, with a null value.
      result.putString("name", this.name)
      result.putString("image", this.image)
      return result
    }
}
