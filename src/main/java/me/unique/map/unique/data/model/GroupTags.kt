/*
 * Gson-mapped record of id, title, status and tag strings; it matches GetListOfGroupTags without
 * the image field.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class GroupTags(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("status")
    val status : Int,
    @SerializedName("tags")
    val tags: ArrayList<String>
)
