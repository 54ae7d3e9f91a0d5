package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of app-routing: the routes found, the first one being the suggested route.
 */
data class NeshanDirectionResponse(
    @SerializedName("routes")
    var routes: ArrayList<NeshanRoute>
)
