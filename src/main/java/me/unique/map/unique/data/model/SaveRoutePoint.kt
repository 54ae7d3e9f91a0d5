/*
 * Holds one route point that Gson maps from the JSON keys mLatitude and mLongitude; either
 * coordinate may be null.
 */
package me.unique.map.unique.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SaveRoutePoint(
    @SerializedName("mLatitude")
    val latitude: Double?,
    @SerializedName("mLongitude")
    val longitude: Double?
)
