/*
 * Gson fills this immutable holder from the JSON keys out, entry, bearings and location, without
 * checking list sizes.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class Intersections(
    @SerializedName("out") val out: Int,
    @SerializedName("entry") val entry: List<Boolean>,
    @SerializedName("bearings") val bearings: List<Int>,
    @SerializedName("location") val location: List<Double>
)
