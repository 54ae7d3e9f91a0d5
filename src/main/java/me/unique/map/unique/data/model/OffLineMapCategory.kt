/*
 * Models a titled category of offline maps, read by Gson with the maps nested under the
 * "offlineMaps" array.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class OffLineMapCategory(
    @SerializedName("id")
    val id: Int,
    @SerializedName("offlineMaps")
    val offlineMaps: List<OfflineMap>,
    @SerializedName("status")
    val status: Int,
    @SerializedName("title")
    val title: String
)
