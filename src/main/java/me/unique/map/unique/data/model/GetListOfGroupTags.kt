/*
 * Gson maps a JSON object with id, image, status, title and a list of tag strings into this
 * immutable record.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class GetListOfGroupTags(
    @SerializedName("id")
    val id: Int,
    @SerializedName("image")
    val image: String,
    @SerializedName("status")
    val status: Int,
    @SerializedName("tags")
    val tags: ArrayList<String>,
    @SerializedName("title")
    val title: String
)
