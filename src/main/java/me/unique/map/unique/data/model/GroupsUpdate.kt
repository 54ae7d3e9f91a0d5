/*
 * Gson-mapped group record with id, admin id, name and type; photo and target coordinates are
 * declared nullable, so readers must handle null.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class GroupsUpdate(
    @SerializedName("id")
    val id: Int,
    @SerializedName("adminId")
    val adminId: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("photo")
    val photo: String?,
    @SerializedName("targetLat")
    val targetLat: Double?,
    @SerializedName("targetLong")
    val targetLong: Double?,
    @SerializedName("groupType")
    val groupType: Int
)
