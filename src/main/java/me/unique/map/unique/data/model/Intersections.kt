package me.unique.map.unique.data.model

import sa.b_2

/**
 * Nothing here fixes the list lengths or ties entry to bearings.
 */
data class Intersections(
    @b_2("out") val out: Int,
    @b_2("entry") val entry: List<Boolean>,
    @b_2("bearings") val bearings: List<Int>,
    @b_2("location") val location: List<Double>
)
