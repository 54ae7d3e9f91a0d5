/*
 * Gson model of a route: legs and an untyped overview polyline.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class NeshanRoute(
    @SerializedName("legs")
    var legs: ArrayList<NeshanLeg>,
    @SerializedName("overview_polyline")
    var overview_polyline: Any
)
