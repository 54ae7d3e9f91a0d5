package converters

import com.google.gson.Gson
import me.unique.map.unique.data.database.entity.CitiesCategoryEntity

/**
 * Type converter of the citiesCategory.offlineMaps column: the list of cities is stored as JSON
 * text and read back as a list. A NULL column reads as an empty list.
 */
class CitiesJsonConverter {
    fun toJson(offlineMaps: List<CitiesCategoryEntity.CitiesEntity>): String = Gson().toJson(offlineMaps)

    fun fromJson(json: String?): List<CitiesCategoryEntity.CitiesEntity> =
        Gson().fromJson(json, Array<CitiesCategoryEntity.CitiesEntity>::class.java)?.toList() ?: ArrayList()
}
