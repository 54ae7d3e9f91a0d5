/*
 * Response holding a code string plus lists of Route and Waypoint entries.
 */
package me.unique.map.unique.data.model

data class WayItcoResponse(
    val code: String,
    val routes: List<Route>,
    val waypoints: List<Waypoint>
)
