/*
 * Holds a blog category's id and title, filled by Gson through the SerializedName keys and passed
 * between components as a Parcelable.
 */
package me.unique.map.unique.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CategoryBlogModel(
    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("title")
    var title: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Written id then title, the same order createFromParcel reads them back, which keeps the
        // two fields from being swapped.
        out.writeInt(id)
        out.writeString(title)
    }

    class Creator : Parcelable.Creator<CategoryBlogModel> {
        override fun createFromParcel(parcel: Parcel): CategoryBlogModel = CategoryBlogModel(
                parcel.readInt(),
                parcel.readString()!!

        )

        override fun newArray(size: Int): Array<CategoryBlogModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryBlogModel> = Creator()
    }
}
