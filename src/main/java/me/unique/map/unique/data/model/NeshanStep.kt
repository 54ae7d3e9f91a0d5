package me.unique.map.unique.data.model

import sa.b_2

/**
 * startLocation is a raw list of floats, and nothing here checks its length or order.
 */
data class NeshanStep(
    @b_2("name")
    var name: String,
    @b_2("instruction")
    var instruction: String,
    @b_2("distance")
    var distance: NeshanValueText,
    @b_2("duration")
    var duration: NeshanValueText,
    @b_2("polyline")
    var polyline: String,
    @b_2("maneuver")
    var maneuver: String,
    @b_2("start_location")
    var startLocation: ArrayList<Float>
)
