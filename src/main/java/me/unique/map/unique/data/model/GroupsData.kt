/*
 * Holds a group summary mapped by Gson from JSON and passed between Android components as a
 * Parcel. writeToParcel and Creator.createFromParcel must keep the same field order. Only
 * targetLat and targetLong get a 0/1 presence flag before their value, while the nullable photo
 * relies on writeString and readString carrying null themselves.
 */
package me.unique.map.unique.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GroupsData(
    @SerializedName("id") val id: Int,
    @SerializedName("adminId") val adminId: Int,
    @SerializedName("name") var name: String,
    @SerializedName("photo") var photo: String?,
    @SerializedName("targetLat") val targetLat: Double?,
    @SerializedName("targetLong") val targetLong: Double?,
    @SerializedName("groupType") val groupType: Int,
    @SerializedName("mcnt") var memberCount: Int
) : Parcelable {

    /**
     * Builds display text by appending a fixed label to memberCount, so 12 gives "12 نفر".
     */
    fun getGroupCountText() =
        "$memberCount نفر"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsData> = Creator()
    }

    class Creator : Parcelable.Creator<GroupsData> {
        override fun createFromParcel(parcel: Parcel): GroupsData {
            // Reads fields in the order writeToParcel wrote them; a missing target point reads as
            // two 0 flags and yields null for both coordinates.
            return GroupsData(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<GroupsData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(id)
            writeInt(adminId)
            // name is a non-null type, so the readString()!! on the reading side does not fail for
            // parcels written here.
            writeString(name)
            writeString(photo)
            if (targetLat == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(targetLat)
            }
            if (targetLong == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(targetLong)
            }
            writeInt(groupType)
            writeInt(memberCount)
        }
    }

}
