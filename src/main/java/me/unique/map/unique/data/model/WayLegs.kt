package me.unique.map.unique.data.model

import serialization.JsonKey

/**
 * Totals are stored as received; nothing here checks them against steps.
 */
data class WayLegs (
    @JsonKey("annotation")
    val annotation: WayAnnotation,
    @JsonKey("steps")
    val steps: List<WaySteps>,
    @JsonKey("distance")
    val distance: Double,
    @JsonKey("duration")
    val duration: Double,
    @JsonKey("summary")
    val summary: String,
    @JsonKey("weight")
    val weight: Double
)
