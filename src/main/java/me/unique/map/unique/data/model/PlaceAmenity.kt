/*
 * Gson model of an amenity linked to a place by place_id, with created_by, updated_by, created_at
 * and updated_at all held as Int.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class PlaceAmenity(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("place_id")
    val place_id: Int,
    @SerializedName("created_by")
    val created_by: Int,
    @SerializedName("updated_by")
    val updated_by: Int,
    @SerializedName("created_at")
    val created_at: Int,
    @SerializedName("updated_at")
    val updated_at: Int
)
