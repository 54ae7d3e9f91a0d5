package me.unique.map.unique.data.model

import sa.b_2

/**
 * overview_polyline is typed Any, so callers must check its runtime type before using it.
 */
data class NeshanRoute(
    @b_2("legs")
    var legs: ArrayList<NeshanLeg>,
    @b_2("overview_polyline")
    var overview_polyline: Any
)
