/*
 * Carries one source string that Gson maps from the JSON key source.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class RasterTileSource(
    @field:SerializedName("source")
    val source: String
)
