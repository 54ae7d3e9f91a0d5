/*
 * Gson model for a product sold at a place, holding its price, owning place id and audit user ids
 * and timestamps, with a helper that formats the price.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class PlaceProduct(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String,
    @SerializedName("price") val price: Double,
    @SerializedName("place_id") val place_id: Int,
    @SerializedName("created_by") val created_by: Int,
    @SerializedName("updated_by") val updated_by: Int,
    @SerializedName("created_at") val created_at: Int,
    @SerializedName("updated_at") val updated_at: Int

) {
    /**
     * toInt() truncates toward zero, so a price of 12500.9 shows as "12500" followed by the fixed
     * currency suffix.
     */
    fun getStringPrice(): String = "${price.toInt()} تومان"
}
