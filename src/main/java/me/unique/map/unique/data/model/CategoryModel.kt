/*
 * Holds one category parsed by Gson, with appIcon read into iconUrl, and copies it to and from an
 * Android Parcel. writeToParcel and CREATOR must keep the same field order.
 */
package me.unique.map.unique.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CategoryModel(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("title") var title: String,
    @SerializedName("parent_id") var parent_id: Int?,
    @SerializedName("appIcon") var iconUrl: String?,
    @SerializedName("status") var status: Int
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        // writeValue, paired with readValue when reading back, lets a null parent_id survive the
        // round trip, which writeInt could not.
        parcel.writeValue(parent_id)
        parcel.writeString(iconUrl)
        parcel.writeInt(status)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CategoryModel> {
            // A null title in the parcel makes the !! throw, because title is non-null.
            override fun createFromParcel(parcel: Parcel) = CategoryModel(
                parcel.readInt(), parcel.readString()!!, parcel.readValue(null) as Int?, parcel.readString(), parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<CategoryModel>(size)
        }
    }
}
