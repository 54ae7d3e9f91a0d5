/*
 * Maps the Gson keys place_name, lat and long onto renamed properties; either coordinate may be
 * null.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class PersonalPlaceData(
    @SerializedName("id")
    var id: Int,
    @SerializedName("place_name")
    var name: String,
    @SerializedName("lat")
    var latitude: Double?,
    @SerializedName("long")
    var longitude: Double?
)
