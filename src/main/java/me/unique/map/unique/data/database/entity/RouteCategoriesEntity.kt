/*
 * Groups a route category with its list of trail items.
 */
package me.unique.map.unique.data.database.entity

import java.io.Serializable

data class RouteCategoriesEntity(
    val id: Int,
    val idCategory: Int,
    val title: String,
    val status: Int,
    var trails: List<RouteItem> = ArrayList()
) {
    /**
     * Only this nested item implements Serializable; the category that holds it does not.
     */
    data class RouteItem(
        var routeId: Int,
        var routeCategoryId: Int,
        var name: String,
        var duration: Long?,
        var network_status: Int,
        var createdAt: Int,
        var updatedAt: Int
    ) : Serializable
}
