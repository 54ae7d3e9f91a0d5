/*
 * Gson model for one social media profile linked to a place, with its profile URI, type code,
 * icon, member id and audit user ids and timestamps as plain Ints.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class PlaceSocialMedia(
    @SerializedName("id") val id: Int,
    @SerializedName("profile_uri") val profile_uri: String,
    @SerializedName("type") val type: Int,
    @SerializedName("icon") val icon: String,
    @SerializedName("place_id") val place_id: Int,
    @SerializedName("member_id") val member_id: String,
    @SerializedName("created_by") val created_by: Int,
    @SerializedName("updated_by") val updated_by: Int,
    @SerializedName("created_at") val created_at: Int,
    @SerializedName("updated_at") val updated_at: Int

)
