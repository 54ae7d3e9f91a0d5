/*
 * Holds a titled group of places with a sort position, and nests each place as its own data class.
 */
package me.unique.map.unique.data.model

/**
 * Only item_order and places are var, so a holder can reorder the group or replace its place list
 * without a copy; every other field stays fixed.
 */
data class PlaceWidgetModelItem(
    val created_at: Int,
    val created_by: Int,
    val id: Int,
    var item_order: Int,
    var places: List<Place>,
    val status: Int,
    val title: String,
    val type: Int,
    val updated_at: Int,
    val updated_by: Int,
) {
    /**
     * owner_id is typed Any and rate is nullable, so readers must check the type and null before
     * use.
     */
    data class Place(
        val address: String,
        val cache_toggle: Int,
        val category_id: Int,
        val city_id: Int,
        val description: String,
        val discount: Int,
        val email: String,
        val id: Int,
        val isChatEnabled: Boolean,
        val labels: String,
        val latitude: Double,
        val longitude: Double,
        val mainImage: String,
        val name: String,
        val owner_id: Any,
        val province_id: Int,
        val rate: String?,
        val status: Int,
        val subtitle: String,
        val url: String,
        val vicinity: String,
        val voucher: String,
        val website: String,
    )
}
