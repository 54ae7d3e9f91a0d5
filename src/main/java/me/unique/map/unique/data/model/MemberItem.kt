package me.unique.map.unique.data.model

import android.os.Parcel
import android.os.Parcelable
import sa.b_2

data class MemberItem(
    @b_2("accuracy")
    val accuracy: Double,
    @b_2("charge")
    val charge: Int,
    @b_2("lastUpdated")
    val lastUpdated: String,
    @b_2("lat")
    val lat: Double,
    @b_2("long")
    val long: Double,
    @b_2("memberId")
    val memberId: Int,
    @b_2("name")
    val name: String,
    @b_2("photo")
    val photo: String,
    @b_2("socketId")
    val socketId: String
) : Parcelable {

    /**
     * Write order is the parcel layout; createFromParcel must read the same types in this order.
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

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MemberItem> {
        override fun createFromParcel(parcel: Parcel): MemberItem {
            // Each readString()!! throws if a null string was read.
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
