/*
 * Holds route totals, an encoded geometry string and per-leg details, matched to JSON by property
 * name.
 */
package me.unique.map.unique.data.model

data class Route(
        val distance: Int,
        val duration: Int,
        val geometry: String,
        val legs: List<Leg>,
        val weight: Int,
        val weight_name: String
)
