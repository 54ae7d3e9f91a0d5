package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

/**
 * A province of v1/provinces; cities is filled only when the request expands cities.
 */
data class Province(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("cities")
    val cities: ArrayList<City>?
)
