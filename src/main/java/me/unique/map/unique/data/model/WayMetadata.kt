package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

/**
 * Names of the data sources that WayAnnotation.datasources indexes into.
 */
data class WayMetadata(
    @SerializedName("datasource_names")
    val datasource_names: List<String>
)
