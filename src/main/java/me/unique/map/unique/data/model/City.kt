/*
 * City id and name, read from JSON by the keys shown.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class City(

    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String
)
