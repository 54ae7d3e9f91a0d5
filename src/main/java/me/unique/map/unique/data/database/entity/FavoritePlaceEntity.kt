package me.unique.map.unique.data.database.entity

import me.unique.map.unique.data.model.PlaceSearchModel

/**
 * A row of favorite_place, built from a PlaceModel by convertToFavoriteEntity. image holds the
 * place's thumbnail url.
 */
data class FavoritePlaceEntity(
    val id: Int,
    val category_id: Int,
    val name: String,
    val address: String,
    val vicinity: String,
    val latitude: Double?,
    val longitude: Double?,
    val image: String
) {
    /**
     * The search list shows a favorite like a found place: the thumbnail becomes the main image and
     * the image list stays empty.
     */
    fun convertToPlaceSearchModel(): PlaceSearchModel =
        PlaceSearchModel(id, category_id, name, address, vicinity, latitude, longitude, image, ArrayList())
}
