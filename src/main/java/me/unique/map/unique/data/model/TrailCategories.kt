/*
 * Groups trails under a category that has an id, a status and a title.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

/**
 * trails is filled from the JSON key memberTrails, not from a key named trails.
 */
data class TrailCategories(
        @SerializedName("id")
        val id:Int,
        @SerializedName("status")
        val status:Int,
        @SerializedName("title")
        val title:String,

        @SerializedName("memberTrails")
        val trails: List<Trail>
)
