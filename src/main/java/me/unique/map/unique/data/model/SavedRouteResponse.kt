/*
 * Holds a saved route's id, name and points. Points arrive as one String rather than a list, and
 * the class is Serializable.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SavedRouteResponse(
    @SerializedName("id")
    var id: Int,
    @SerializedName("name")
    var name: String,
    @SerializedName("points")
    var points: String
) : Serializable
