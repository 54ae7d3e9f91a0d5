/*
 * Holds one step of a route, with its distance, duration, weight, geometry string, intersections
 * and maneuver.
 */
package me.unique.map.unique.data.model

data class Step(

        val distance: Double,
        val driving_side: String,
        val duration: Double,
        val geometry: String,
        val intersections: List<Intersection>,
        val maneuver: Maneuver,
        val mode: String,
        val name: String,
        val ref: String,
        val weight: Double
)
