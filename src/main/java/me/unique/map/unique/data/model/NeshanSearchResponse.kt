/*
 * Gson model of a search reply; the JSON key "items" fills result.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class NeshanSearchResponse(
    @SerializedName("count")
    var count: Int,
    @SerializedName("items")
    var result: ArrayList<SearchPlace>
)
