/*
 * Holds one place as parsed from JSON by Gson, each field read from the key named in its
 * SerializedName annotation, including nested lists of products, images, videos and similar
 * places. Two computed properties turn nullable values into display text that is empty rather than
 * null. convertToFavoriteEntity flattens the place into a FavoritePlaceEntity for local storage,
 * filling defaults for missing values and taking the first image's URL as the thumbnail.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

import me.unique.map.unique.data.database.entity.FavoritePlaceEntity

data class PlaceModel(
    @field:SerializedName("id")
    var id: Int,
    @field:SerializedName("name")
    var name: String,
    @field:SerializedName("subtitle")
    var subtitle: String?,
    @field:SerializedName("description")
    var description: String?,
    @field:SerializedName("labels")
    var labels: String?,
    @field:SerializedName("address")
    var address: String?,
    @field:SerializedName("website")
    var website: String,
    @field:SerializedName("email")
    var email: String,
    @field:SerializedName("rate")
    var rate: String,
    @field:SerializedName("vicinity")
    var vicinity: String?,
    @field:SerializedName("latitude")
    var latitude: Double?,
    @field:SerializedName("longitude")
    var longitude: Double?,
    @field:SerializedName("created_at")
    var created_at: Long?,
    @field:SerializedName("updated_at")
    var updated_at: Long?,
    @field:SerializedName("category_id")
    var category_id: Int?,
    @field:SerializedName("owner_id")
    var owner_id: Int?,
    @field:SerializedName("city_id")
    var city_id: Int?,
    @field:SerializedName("province_id")
    var province_id: Int?,
    @field:SerializedName("workingHours")
    var workingHours: PlaceWorkingHour?,
    @field:SerializedName("products")
    var products: ArrayList<PlaceProduct>?,
    @field:SerializedName("amenities")
    var amenities: ArrayList<PlaceAmenity>?,
    @field:SerializedName("phones")
    var phones: ArrayList<PlacePhone>?,
    @field:SerializedName("socialMedia")
    var socialMedias: ArrayList<PlaceSocialMedia>?,
    @field:SerializedName("voucher")
    var voucher: String?,
    @field:SerializedName("discount")
    var discount: Double?,
    @field:SerializedName("images")
    var images: ArrayList<PlaceImage>,
    @field:SerializedName("url")
    var url: String?,
    @field:SerializedName("mainImage")
    var mainImage: String?,
    @field:SerializedName("hasOwner")
    var hasOwner: Boolean?,
    @field:SerializedName("videos")
    var videos: ArrayList<PlaceVideo>,
    @field:SerializedName("similarPlaces")
    var similarPlaces: ArrayList<PlaceModel>?,
) {

    // Truncates the discount toward zero and adds a fixed label, so 12.7 becomes "12" plus the
    // label; a null, zero or negative discount gives an empty string.
    val stringDiscount: String
        get() {
            // The !! is needed because discount is a mutable var, so Kotlin cannot smart-cast it
            // after the null check.
            if (discount != null && discount!! > 0)
                return "${discount!!.toInt()} درصد تخفیف"
            return ""
        }

    val subtitleString: String
        get() {
            return subtitle ?: ""
        }


    // A missing category_id becomes 0, and a missing address or vicinity becomes an empty string,
    // while latitude and longitude are passed on even when null.
    fun convertToFavoriteEntity(): FavoritePlaceEntity {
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
        // The size check runs first so that first() is never called on an empty list, which would
        // throw NoSuchElementException; only the first image is ever used.
        if (images.size > 0 && images.first().URL != null) {
            url = images.first().URL!!
        }

        return url
    }


}
