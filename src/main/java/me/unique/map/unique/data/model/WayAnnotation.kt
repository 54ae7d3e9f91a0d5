package me.unique.map.unique.data.model

import serialization.JsonKey

/**
 * Node ids are Long, so ids beyond the Int range still fit.
 */
data class WayAnnotation(
    @JsonKey("metadata")
    val metadata: WayMetadata,
    @JsonKey("nodes")
    val nodes: List<Long>,
    @JsonKey("datasources")
    val datasources: List<Int>,
    @JsonKey("speed")
    val speed: List<Double>,
    @JsonKey("weight")
    val weight: List<Double>,
    @JsonKey("duration")
    val duration: List<Double>,
    @JsonKey("distance")
    val distance: List<Double>
)
