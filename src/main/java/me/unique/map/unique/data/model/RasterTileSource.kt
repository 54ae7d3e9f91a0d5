package me.unique.map.unique.data.model

import sa.b_2

/**
 * Renaming the property leaves the b_2 key string unchanged.
 */
data class RasterTileSource(
    @field:b_2("source")
    val source: String
)
