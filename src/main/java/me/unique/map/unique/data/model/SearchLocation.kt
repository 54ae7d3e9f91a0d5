/*
 * Holds the x and y doubles of a search result's location. It is Serializable because SearchPlace,
 * which is Serializable, holds one as a field.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SearchLocation(
    @SerializedName("x")
    var x: Double,
    @SerializedName("y")
    var y: Double
) : Serializable
