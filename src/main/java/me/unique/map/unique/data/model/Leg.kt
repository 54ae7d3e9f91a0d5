/*
 * Route leg with distance, duration, weight, summary and its Step list.
 */
package me.unique.map.unique.data.model

data class Leg(
    val distance: Int,
    val duration: Int,
    val steps: List<Step>,
    val summary: String,
    val weight: Int
)
