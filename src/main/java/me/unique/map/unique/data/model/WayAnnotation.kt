/*
 * Holds metadata plus Gson-read lists for a route leg: node ids as Long, data source codes as Int,
 * and speed, weight, duration and distance values as Double.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class WayAnnotation(
    @SerializedName("metadata")
    val metadata: WayMetadata,
    @SerializedName("nodes")
    val nodes: List<Long>,
    @SerializedName("datasources")
    val datasources: List<Int>,
    @SerializedName("speed")
    val speed: List<Double>,
    @SerializedName("weight")
    val weight: List<Double>,
    @SerializedName("duration")
    val duration: List<Double>,
    @SerializedName("distance")
    val distance: List<Double>
)
