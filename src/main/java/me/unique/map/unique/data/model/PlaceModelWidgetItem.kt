/*
 * Describes one place item with its location, rating, main image, address and contact fields.
 */
package me.unique.map.unique.data.model

/**
 * Fields typed Any carry no fixed type, so readers must check a value's type before using it.
 */
data class PlaceModelWidgetItem(
    val address: String,
    val cache_toggle: Any,
    val category_id: Int,
    val city_id: Int,
    val description: Any,
    val discount: Any,
    val email: Any,
    val id: Int,
    val isChatEnabled: Boolean,
    val labels: Any,
    val latitude: Double,
    val longitude: Double,
    val mainImage: String,
    val name: String,
    val owner_id: Any,
    val province_id: Int,
    val rate: Float,
    val status: Int,
    val subtitle: Any,
    val url: String,
    val vicinity: String,
    val voucher: String,
    val website: String
)
