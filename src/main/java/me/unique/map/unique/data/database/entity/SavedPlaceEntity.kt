package me.unique.map.unique.data.database.entity

/**
 * A row of saved_place. An id of 0 lets the database assign one on insert.
 */
data class SavedPlaceEntity(
    val id: Int,
    val name: String,
    val latitude: Double?,
    val longitude: Double?
)
