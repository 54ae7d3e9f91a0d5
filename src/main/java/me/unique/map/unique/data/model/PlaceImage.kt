/*
 * Carries an image's title, caption, file and URL, read from JSON by Gson and passed between
 * Android components as a Parcelable. writeToParcel and CREATOR must keep the same order of four
 * strings.
 */
package me.unique.map.unique.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PlaceImage(

    @SerializedName("title")
    var title: String?,
    @SerializedName("caption")
    var caption: String?,
    @SerializedName("file")
    var file: String?,
    @SerializedName("URL")
    var URL: String?


) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Null strings are written as they are, and readString gives null back for them when read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(title)
        dest.writeString(caption)
        dest.writeString(file)
        dest.writeString(URL)

    }

    companion object CREATOR : Parcelable.Creator<PlaceImage> {

        // Fields are read in the same order writeToParcel writes them
        override fun createFromParcel(parcel: Parcel): PlaceImage =
            PlaceImage(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

        /**
         * Parcel uses this to build arrays of this type, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<PlaceImage?> {
            return arrayOfNulls(size)
        }
    }
}
