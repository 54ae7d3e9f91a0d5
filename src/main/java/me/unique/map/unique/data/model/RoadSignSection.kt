/*
 * Gson maps the title, image and last_update keys into one road-sign section entry.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

/**
 * last_update stays a raw String, and no date parsing happens here.
 */
data class RoadSignSection(

        @SerializedName("title")
        val title: String,

        @SerializedName("image")
        val image: String,

        @SerializedName("last_update")
        val last_update: String
)
