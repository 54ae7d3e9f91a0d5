/*
 * Describes one trail as Gson reads it from JSON, with its points kept as one string and its
 * timestamps as Int values.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

/**
 * duration is the only nullable field, and trailCategoryId, updatedAt and createdAt are renamed
 * from snake_case keys.
 */
data class Trail(
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("points")
        val points: String,
        @SerializedName("trail_category_id")
        val trailCategoryId: Int,
        @SerializedName("network_status")
        val network_status: Int,
        @SerializedName("duration")
        val duration: Long?,
        @SerializedName("updated_at")
        val updatedAt: Int,
        @SerializedName("created_at")
        val createdAt: Int
)
