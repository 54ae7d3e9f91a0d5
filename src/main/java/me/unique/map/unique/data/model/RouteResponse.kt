/*
 * Gson maps a stored route record into this class, and points stays one unparsed string.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

/**
 * SerializedName binds camelCase properties to snake_case keys, so renaming a property leaves the
 * JSON mapping intact, and the timestamps are plain Int values.
 */
data class RouteResponse(

        @SerializedName("id")
        val id: Int,

        @SerializedName("name")
        val name: String,

        @SerializedName("points")
        val points: String,

        @SerializedName("trail_category_id")
        val trailCategoryId: Int,

        @SerializedName("updated_at")
        val updatedAt: Int,

        @SerializedName("updated_by")
        val updated_by: Int,

        @SerializedName("created_by")
        val created_by: Int,

        @SerializedName("created_at")
        val createdAt: Int
)
