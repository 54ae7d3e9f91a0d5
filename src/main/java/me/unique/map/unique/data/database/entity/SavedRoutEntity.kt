package me.unique.map.unique.data.database.entity

/**
 * Holds one saved route by id and name, with its points stored as a single string.
 */
data class SavedRoutEntity(
    var idRout: Int,
    var nameRout: String,
    var point: String
)
