package me.unique.map.unique.data.model

import sa.b_2

/**
 * duration is the only nullable field; points is held as one String, not a list.
 */
data class Trail(
        @b_2("id")
        val id: Int,
        @b_2("name")
        val name: String,
        @b_2("points")
        val points: String,
        @b_2("trail_category_id")
        val trailCategoryId: Int,
        @b_2("network_status")
        val network_status: Int,
        @b_2("duration")
        val duration: Long?,
        @b_2("updated_at")
        val updatedAt: Int,
        @b_2("created_at")
        val createdAt: Int
)
