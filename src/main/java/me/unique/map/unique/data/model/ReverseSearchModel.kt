/*
 * A reverse-search result with OpenStreetMap ids, where coordinates and the bounding box stay as
 * strings.
 */
package me.unique.map.unique.data.model

/**
 * These property names must match the JSON keys exactly, because none carry SerializedName.
 */
data class ReverseSearchModel(
        val address: Map<String, String>,
        val boundingbox: List<String>,
        val display_name: String,
        val licence: String,
        val lat: String,
        val lon: String,
        val osm_id: Long,
        val osm_type: String,
        val place_id: Int
)
