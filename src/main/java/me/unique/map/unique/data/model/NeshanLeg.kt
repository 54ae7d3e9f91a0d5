package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

/**
 * One leg of a NeshanRoute: its totals and its steps. summery is the leg's road summary.
 */
data class NeshanLeg(
    @SerializedName("summary")
    var summery: String?,
    @SerializedName("distance")
    var distance: NeshanValueText,
    @SerializedName("duration")
    var duration: NeshanValueText,
    @SerializedName("steps")
    var steps: ArrayList<NeshanStep>
)
