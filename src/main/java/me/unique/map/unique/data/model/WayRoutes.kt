package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

/**
 * One route of a WayNavResponse; geometry is an encoded polyline, distance in metres, duration in
 * seconds.
 */
data class WayRoutes(
    @SerializedName("geometry")
    val geometry: String,
    @SerializedName("legs")
    val legs: List<WayLegs>,
    @SerializedName("distance")
    val distance: Double,
    @SerializedName("duration")
    val duration: Double,
    @SerializedName("weight_name")
    val weight_name: String,
    @SerializedName("weight")
    val weight: Double
)
