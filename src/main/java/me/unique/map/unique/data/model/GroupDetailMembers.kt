/*
 * Group member list with its admin id and count. It is made Parcelable by hand so it can travel in
 * a Bundle or Intent, so writing and reading must use the same field order.
 */
package me.unique.map.unique.data.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

data class GroupDetailMembers (

    @SerializedName("members")
    val members : ArrayList<GroupMember>,

    @SerializedName("adminId")
    val adminId: Int,

    @SerializedName("count")
    val count: Int
):Parcelable {
    override fun describeContents() = 0

    /**
     * Writes the fields as members, then adminId, then count. Reading them in another order would
     * swap the two ints.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(members)
        parcel.writeInt(adminId)
        parcel.writeInt(count)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupDetailMembers> {
            // Reads the fields back in the written order, and the !! throws if the member list
            // comes back null.
            override fun createFromParcel(parcel: Parcel) = GroupDetailMembers(
                parcel.createTypedArrayList(GroupMember.CREATOR)!!, parcel.readInt(), parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<GroupDetailMembers>(size)
        }
    }
}
