/*
 * Holds one chat participant parsed by Gson and carries it through an Android Parcel, where every
 * field may be null.
 */
package me.unique.map.unique.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ChatMember(
    @SerializedName("id") val id: Int?,
    @SerializedName("name") val name: String?,
    @SerializedName("mobile") val mobile: String?,
    @SerializedName("photo") val photo: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue pairs with readValue in createFromParcel so a null id is kept, and the four
        // fields must be read back in the order written.
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeString(mobile)
        parcel.writeString(photo)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChatMember> {
            override fun createFromParcel(parcel: Parcel) =
                ChatMember(parcel.readValue(null) as Int?, parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<ChatMember>(size)
        }
    }
}
