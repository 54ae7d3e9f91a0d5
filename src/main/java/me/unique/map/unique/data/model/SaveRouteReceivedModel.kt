/*
 * Pairs a SaveRoutePoint with a Long time value, both read by Gson from the keys point and time.
 */
package me.unique.map.unique.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SaveRouteReceivedModel(
    @SerializedName("point")
    val point: SaveRoutePoint,
    @SerializedName("time")
    val time: Long
)
