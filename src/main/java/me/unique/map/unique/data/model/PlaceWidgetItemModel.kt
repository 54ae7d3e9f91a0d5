package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

/**
 * One place in a horizontal widget list (e.g. the similar places of a place page).
 */
data class PlaceWidgetItemModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("address")
    val address: String?,
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?,
    @SerializedName("mainImage")
    val mainImage: String?,
    @SerializedName("images")
    val images: ArrayList<PlaceImage>
)
