/*
 * With no @SerializedName, the JSON keys must match these property names exactly.
 */
package me.unique.map.unique.data.model

data class PlaceRate(
    val created_at: Int,
    val place_id: Int,
    val score: String,
    val updated_at: Int,
    val user_id: Int
)
