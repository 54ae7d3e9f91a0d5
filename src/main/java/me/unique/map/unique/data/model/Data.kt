package me.unique.map.unique.data.model

/**
 * root may be empty, and T is unconstrained, so any element type fits.
 */
data class Data<T>(
    val root: List<T>
)
