/*
 * Holds one group member as Gson maps it from JSON and carries it between Android components as a
 * Parcel. writeToParcel writes the fields in declaration order, and Creator.createFromParcel reads
 * them back in that same order, so both must change together. Each nullable number is written as
 * an int flag, 0 for null or 1 followed by the value, because writeInt and writeDouble have no
 * null form.
 */
package me.unique.map.unique.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GroupMember(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("mobile") val mobile: String,
    @SerializedName("photo") val photo: String?,
    @SerializedName("charge") var charge: Int?,
    @SerializedName("accuracy") var accuracy: Double?,
    @SerializedName("lastLat") var lastLat: Double?,
    @SerializedName("lastLong") var lastLong: Double?,
    @SerializedName("geo_share_permission_status") val sharePermission: Int?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupMember> = Creator()
    }

    class Creator : Parcelable.Creator<GroupMember> {
        override fun createFromParcel(parcel: Parcel): GroupMember {
            // Reads must follow the write order exactly; for example, a null charge leaves only a
            // 0 flag, so the next readInt is the accuracy flag, not a charge value.
            return GroupMember(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<GroupMember?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(id)
            writeString(name)
            writeString(mobile)
            writeString(photo)
            if (charge == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(charge!!)
            }
            if (accuracy == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(accuracy!!)
            }
            if (lastLat == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(lastLat!!)
            }
            if (lastLong == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(lastLong!!)
            }
            if (sharePermission == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(sharePermission)
            }
        }


    }
}
