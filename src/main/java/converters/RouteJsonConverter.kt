package converters

import com.google.gson.Gson
import me.unique.map.unique.data.database.entity.RouteCategoriesEntity

/**
 * Type converter of the routeCategories.trails column: the list of routes is stored as JSON text
 * and read back as a list. A NULL column reads as an empty list.
 */
class RouteJsonConverter {
    fun toJson(trails: List<RouteCategoriesEntity.RouteItem>): String = Gson().toJson(trails)

    fun fromJson(json: String?): List<RouteCategoriesEntity.RouteItem> =
        Gson().fromJson(json, Array<RouteCategoriesEntity.RouteItem>::class.java)?.toList() ?: ArrayList()
}
