/*
 * Gson model pairing an optional phone string with an optional place id.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class PlacePhone(
    @SerializedName("phone")
    var phone: String?,
    @SerializedName("place_id")
    var place_id: Int?
)
