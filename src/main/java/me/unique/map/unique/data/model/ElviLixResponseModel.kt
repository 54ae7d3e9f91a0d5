/*
 * Holds a userId, lat and long, accuracy and charge, mapped from JSON by Gson and passed between
 * Android components as a Parcelable. The parcel code works by position: writeToParcel writes the
 * fields in the order userId, lat, long, accuracy, charge, and CREATOR must read them back in that
 * same order.
 */
package me.unique.map.unique.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ElviLixResponseModel(
    @SerializedName("userId")
    val userId: Int,
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("long")
    val long: Double,
    @SerializedName("accuracy")
    val accuracy: Double,
    @SerializedName("charge")
    val charge: Int,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userId)
        parcel.writeDouble(lat)
        parcel.writeDouble(long)
        parcel.writeDouble(accuracy)
        parcel.writeInt(charge)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ElviLixResponseModel> {
            // The three readDouble calls map to lat, long and accuracy by position alone, so
            // swapping two of them gives no error but mixes up the values.
            override fun createFromParcel(parcel: Parcel) = ElviLixResponseModel(
                parcel.readInt(), parcel.readDouble(), parcel.readDouble(), parcel.readDouble(), parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<ElviLixResponseModel>(size)
        }
    }
}
