/*
 * Search result for a place, read from JSON through Gson and passed between Android components as
 * a Parcelable. writeToParcel and Creator.createFromParcel must handle the same fields in the same
 * order, since a Parcel is read back in the order it was written. Nullable doubles are stored as
 * an int flag followed by the value. Images are stored as a count followed by each PlaceImage's
 * own parcel data.
 */
package me.unique.map.unique.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PlaceSearchModel(
    @SerializedName("id") var id: Int,
    @SerializedName("category_id") var category_id: Int,
    @SerializedName("name") var name: String,
    @SerializedName("address") var address: String?,
    @SerializedName("vicinity") var vicinity: String,
    @SerializedName("latitude") var latitude: Double?,
    @SerializedName("longitude") var longitude: Double?,
    @SerializedName("mainImage") var mainImage: String?,
    @SerializedName("images") var images: ArrayList<PlaceImage>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(category_id)
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeString(vicinity)
        // Flag 0 means null with no double after it, and flag 1 means a double follows;
        // createFromParcel reads the flag first to decide whether to read the value.
        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(latitude!!)
        }
        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude!!)
        }
        parcel.writeString(mainImage)
        // The size goes first so the reader knows how many PlaceImage entries to read back; an
        // empty list writes only 0.
        parcel.writeInt(images.size)
        for (item in images) {
            item.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<PlaceSearchModel> {
        override fun createFromParcel(parcel: Parcel): PlaceSearchModel {
            return PlaceSearchModel(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                run {
                    // For a written size of 2, the list is created with capacity 2 and
                    // PlaceImage.CREATOR reads two entries in sequence from the same parcel
                    // position.
                    val size = parcel.readInt()
                    val list = ArrayList<PlaceImage>(size)
                    repeat(size) {
                        list.add(PlaceImage.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
            )
        }

        override fun newArray(size: Int): Array<PlaceSearchModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaceSearchModel> = Creator()
    }
}
