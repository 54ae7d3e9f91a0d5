/*
 * Immutable value record pairing an id and name with a serial string and an active flag.
 */
package me.unique.map.unique.data.database.entity

data class Entity2 (
    val id: Int,
    val name: String,
    val serial: String,
    val isActive: Boolean
)
