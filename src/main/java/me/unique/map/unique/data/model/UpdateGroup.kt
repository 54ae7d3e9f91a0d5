/*
 * Gson-mapped pair of a group's name and image strings, both mutable.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class UpdateGroup(
    @SerializedName("name") var name: String,
    @SerializedName("image") var image: String
)
