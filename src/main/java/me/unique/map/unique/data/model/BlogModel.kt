/*
 * Carries one blog entry between Android components as a Parcelable: writeToParcel flattens the
 * nine fields in constructor order, and Creator, exposed through CREATOR, rebuilds them in that
 * same order.
 */
package me.unique.map.unique.data.model

import android.os.Parcel
import android.os.Parcelable

data class BlogModel(

	val body: String,
	val category_id: Int,
	val id: Int,
	val label: String,
	val mainImage: String?,
	val meta_description: String,
	val subtitle: String,
	val title: String,
	val url: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The parcel is positional, so this write order must match the reads in createFromParcel;
        // swapping two strings would silently shift them.
        out.writeString(body)
        out.writeInt(category_id)
        out.writeInt(id)
        out.writeString(label)
        out.writeString(mainImage)
        out.writeString(meta_description)
        out.writeString(subtitle)
        out.writeString(title)
        out.writeString(url)
    }

    class Creator : Parcelable.Creator<BlogModel> {
        /**
         * Every string except mainImage is asserted non-null, so a parcel holding null in any
         * other text slot throws here.
         */
        override fun createFromParcel(parcel: Parcel): BlogModel = BlogModel(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
        	parcel.readString()!!
        )

        override fun newArray(size: Int): Array<BlogModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlogModel> = Creator()
    }
}
