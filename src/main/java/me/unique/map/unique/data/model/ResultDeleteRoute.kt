/*
 * Reports whether a route deletion succeeded, along with the route id and the response code.
 */
package me.unique.map.unique.data.model

data class ResultDeleteRoute(val result: Boolean, val routeId: Int, val responseCode: Int)
