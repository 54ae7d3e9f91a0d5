/*
 * Latitude and longitude pair, filled by Gson from the matching JSON keys and passed between
 * components as a Parcelable.
 */
package me.unique.map.unique.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GeoPointModel(
    @SerializedName("latitude")
    val latitude: Double,

    @SerializedName("longitude")
    val longitude: Double
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Both values are doubles, so only their order tells them apart; createFromParcel reads
        // latitude first, matching this write.
        out.writeDouble(latitude)
        out.writeDouble(longitude)
    }

    class Creator : Parcelable.Creator<GeoPointModel> {
        override fun createFromParcel(parcel: Parcel): GeoPointModel = GeoPointModel(
                parcel.readDouble(),
                parcel.readDouble()

        )

        override fun newArray(size: Int): Array<GeoPointModel?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field under that exact name, where the Parcelable
         * framework looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GeoPointModel> = Creator()
    }
}
