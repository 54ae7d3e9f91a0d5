/*
 * Describes one search result: title, address, region, neighbourhood, type and category as
 * Strings, plus a nested SearchLocation. Gson reads each field from the key of the same name.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SearchPlace(
    @SerializedName("title")
    var title: String,
    @SerializedName("address")
    var address: String,
    @SerializedName("region")
    var region: String,
    @SerializedName("neighbourhood")
    var neighbourhood: String,
    @SerializedName("type")
    var type: String,
    @SerializedName("category")
    var category: String,
    @SerializedName("location")
    var location: SearchLocation
) : Serializable
