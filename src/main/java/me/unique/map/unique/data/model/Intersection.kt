/*
 * Route intersection record holding bearings, entry flags, location and in/out indices.
 */
package me.unique.map.unique.data.model

data class Intersection(
    val bearings: List<Int>,
    val entry: List<Boolean>,
    val `in`: Int,
    val location: List<Double>,
    val out: Int
)
