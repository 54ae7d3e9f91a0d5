/*
 * Holds one ownership claim on a place as a record that Gson reads and writes. Each
 * @SerializedName is put on the backing field and fixes the JSON key, so renaming a Kotlin
 * property does not change the JSON form.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

/**
 * created_at, created_by and updated_by are Long, while source and id are Int, so the JSON numbers
 * must fit those ranges.
 */
data class PlaceOwnerShipClaims(
    @field:SerializedName("first_name")
    var first_name: String,
    @field:SerializedName("last_name")
    var last_name: String,
    @field:SerializedName("mobile")
    var mobile: String,
    @field:SerializedName("place_id")
    var place_id: String,
    @field:SerializedName("phone")
    var phone: String,
    @field:SerializedName("id_card_image_name")
    var id_card_image_name: String,
    @field:SerializedName("property_doc_image_name")
    var property_doc_image_name: String,
    @field:SerializedName("source")
    var source: Int,
    @field:SerializedName("created_at")
    var created_at: Long,
    @field:SerializedName("created_by")
    var created_by: Long,
    @field:SerializedName("updated_by")
    var updated_by: Long,
    @field:SerializedName("id")
    var id: Int,
)
