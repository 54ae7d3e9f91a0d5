/*
 * Route maneuver with before/after bearings, location, type, modifier and Persian instruction
 * text.
 */
package me.unique.map.unique.data.model

data class Maneuver(
    val bearing_after: Int,
    val bearing_before: Int,
    val location: List<Double>,
    val type: String,
    val modifier: String,
    val persian_instruction: String
)
