package me.unique.map.unique.data.model

import sa.b_2

import me.unique.map.unique.data.database.entity.FavoritePlaceEntity

/**
 * Serialized keys match the property names, except socialMedias, which maps to "socialMedia".
 */
data class PlaceModel(
    @field:b_2("id")
    var id: Int,
    @field:b_2("name")
    var name: String,
    @field:b_2("subtitle")
    var subtitle: String?,
    @field:b_2("description")
    var description: String?,
    @field:b_2("labels")
    var labels: String?,
    @field:b_2("address")
    var address: String?,
    @field:b_2("website")
    var website: String,
    @field:b_2("email")
    var email: String,
    @field:b_2("rate")
    var rate: String,
    @field:b_2("vicinity")
    var vicinity: String?,
    @field:b_2("latitude")
    var latitude: Double?,
    @field:b_2("longitude")
    var longitude: Double?,
    @field:b_2("created_at")
    var created_at: Long?,
    @field:b_2("updated_at")
    var updated_at: Long?,
    @field:b_2("category_id")
    var category_id: Int?,
    @field:b_2("owner_id")
    var owner_id: Int?,
    @field:b_2("city_id")
    var city_id: Int?,
    @field:b_2("province_id")
    var province_id: Int?,
    @field:b_2("workingHours")
    var workingHours: PlaceWorkingHour?,
    @field:b_2("products")
    var products: ArrayList<PlaceProduct>?,
    @field:b_2("amenities")
    var amenities: ArrayList<PlaceAmenity>?,
    @field:b_2("phones")
    var phones: ArrayList<PlacePhone>?,
    @field:b_2("socialMedia")
    var socialMedias: ArrayList<PlaceSocialMedia>?,
    @field:b_2("voucher")
    var voucher: String?,
    @field:b_2("discount")
    var discount: Double?,
    @field:b_2("images")
    var images: ArrayList<PlaceImage>,
    @field:b_2("url")
    var url: String?,
    @field:b_2("mainImage")
    var mainImage: String?,
    @field:b_2("hasOwner")
    var hasOwner: Boolean?,
    @field:b_2("videos")
    var videos: ArrayList<PlaceVideo>,
    @field:b_2("similarPlaces")
    var similarPlaces: ArrayList<PlaceModel>?,
) {

    val stringDiscount: String
        get() {
            // A null, zero or negative discount yields an empty string.
            if (discount != null && discount!! > 0)
                // toInt truncates rather than rounds, so a discount of 12.7 shows as 12 before the
                // fixed label.
                return "${discount!!.toInt()} درصد تخفیف"
            return ""
        }

    val subtitleString: String
        get() {
            return subtitle ?: ""
        }


    fun convertToFavoriteEntity(): FavoritePlaceEntity {
        // Null category, address and vicinity become 0 or empty strings for the entity, while
        // latitude and longitude stay nullable.
        return FavoritePlaceEntity(
            id,
            category_id?:0,
            name,
            address?:"",
            vicinity?:"",
            latitude,
            longitude,
            getPlaceThumbnailUrl()
        )
    }

    private fun getPlaceThumbnailUrl(): String {

        var url = ""
        // Only the first image is used. No images, or a null first url, leaves the thumbnail as an
        // empty string.
        if (images.size > 0 && images.first().url != null) {
            url = images.first().url!!
        }

        return url
    }


}
