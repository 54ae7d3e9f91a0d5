/*
 * Holds one member's location, accuracy, charge and identity fields, read by Gson from the JSON
 * keys in the annotations, and makes it Parcelable so it can be passed between Android components.
 * Parcels are read by position, so writeToParcel and Creator.createFromParcel must keep the same
 * field order and types.
 */
package me.unique.map.unique.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MemberItem(
    @SerializedName("accuracy")
    val accuracy: Double,
    @SerializedName("charge")
    val charge: Int,
    @SerializedName("lastUpdated")
    val lastUpdated: String,
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("long")
    val long: Double,
    @SerializedName("memberId")
    val memberId: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("photo")
    val photo: String,
    @SerializedName("socketId")
    val socketId: String
) : Parcelable {

    /**
     * Writes the fields in constructor order. Reordering them here needs the same change in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(accuracy)
        parcel.writeInt(charge)
        parcel.writeString(lastUpdated)
        parcel.writeDouble(lat)
        parcel.writeDouble(long)
        parcel.writeInt(memberId)
        parcel.writeString(name)
        parcel.writeString(photo)
        parcel.writeString(socketId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MemberItem> {
        override fun createFromParcel(parcel: Parcel): MemberItem {
            // Reads the values in the order writeToParcel wrote them. Each !! throws
            // NullPointerException if a string slot held null.
            return MemberItem(
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MemberItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MemberItem> = Creator()
    }
}
