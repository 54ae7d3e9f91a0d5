/*
 * Holds one traffic record: source and destination coordinates, several integer codes, a geometry
 * string, and timestamps kept as text.
 */
package me.unique.map.unique.data.model

data class TrafficRahResponse(
    val id: Int,
    val src_lat: Double,
    val src_lng: Double,
    val dst_lat: Double,
    val dst_lng: Double,
    val otf_id: Int,
    val otf_color: Int,
    val province_id: Int,
    val geometry_str: String,
    val operator: Int,
    val operator_time_minute: String,
    val created_at: String,
    val updated_at: String
)
