package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

/**
 * A point of a recorded trail; the keys mLatitude / mLongitude are those of the stored trail points.
 */
data class MyGeoPoint(
    @SerializedName("mLatitude")
    val mLatitude: Double,
    @SerializedName("mLongitude")
    val mLongitude: Double
)
