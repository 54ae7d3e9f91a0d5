/*
 * Wraps a single route name string, with no serialization annotations.
 */
package me.unique.map.unique.data.model

data class UseRouteModel(
    val name: String
)
