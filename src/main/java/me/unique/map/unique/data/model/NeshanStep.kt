/*
 * Gson model of one route step: name, instruction, maneuver and polyline as strings, distance and
 * duration as value-text pairs, and a float list for start_location.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class NeshanStep(
    @SerializedName("name")
    var name: String,
    @SerializedName("instruction")
    var instruction: String,
    @SerializedName("distance")
    var distance: NeshanValueText,
    @SerializedName("duration")
    var duration: NeshanValueText,
    @SerializedName("polyline")
    var polyline: String,
    @SerializedName("maneuver")
    var maneuver: String,
    @SerializedName("start_location")
    var startLocation: ArrayList<Float>
)
