/*
 * Models one leg read by Gson: its annotation lists, a list of steps, and leg-level distance,
 * duration and weight with a text summary.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class WayLegs (
    @SerializedName("annotation")
    val annotation: WayAnnotation,
    @SerializedName("steps")
    val steps: List<Step>,
    @SerializedName("distance")
    val distance: Double,
    @SerializedName("duration")
    val duration: Double,
    @SerializedName("summary")
    val summary: String,
    @SerializedName("weight")
    val weight: Double
)
