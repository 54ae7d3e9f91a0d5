package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of directions/way-v2 (OSRM route service): code "Ok" on success, the routes found and the
 * origin and destination snapped to the road.
 */
data class WayNavResponse(
    @SerializedName("code")
    val code: String,
    @SerializedName("routes")
    val routes: List<WayRoutes>,
    @SerializedName("waypoints")
    val waypoints: List<Waypoint>
)
