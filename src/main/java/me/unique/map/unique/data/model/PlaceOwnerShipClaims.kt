package me.unique.map.unique.data.model

import sa.b_2

/**
 * Every property is required and mutable; the data-class equals and hashCode use all twelve,
 * including id, so editing any field changes equality.
 */
data class PlaceOwnerShipClaims(
    @field:b_2("first_name")
    var first_name: String,
    @field:b_2("last_name")
    var last_name: String,
    @field:b_2("mobile")
    var mobile: String,
    @field:b_2("place_id")
    var place_id: String,
    @field:b_2("phone")
    var phone: String,
    @field:b_2("id_card_image_name")
    var id_card_image_name: String,
    @field:b_2("property_doc_image_name")
    var property_doc_image_name: String,
    @field:b_2("source")
    var source: Int,
    @field:b_2("created_at")
    var created_at: Long,
    @field:b_2("created_by")
    var created_by: Long,
    @field:b_2("updated_by")
    var updated_by: Long,
    @field:b_2("id")
    var id: Int,
)
