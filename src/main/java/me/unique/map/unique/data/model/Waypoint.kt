/*
 * Named point with a distance, a hint and a location given as a list of doubles.
 */
package me.unique.map.unique.data.model

data class Waypoint(
    val distance: Double,
    val hint: String,
    val location: List<Double>,
    val name: String
)
