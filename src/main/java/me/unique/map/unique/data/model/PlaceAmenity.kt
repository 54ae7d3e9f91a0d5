package me.unique.map.unique.data.model

import sa.b_2

/**
 * created_at and updated_at are Int, so values beyond Int.MAX_VALUE cannot be represented.
 */
data class PlaceAmenity(
    @b_2("id")
    val id: Int,
    @b_2("title")
    val title: String,
    @b_2("place_id")
    val place_id: Int,
    @b_2("created_by")
    val created_by: Int,
    @b_2("updated_by")
    val updated_by: Int,
    @b_2("created_at")
    val created_at: Int,
    @b_2("updated_at")
    val updated_at: Int
)
