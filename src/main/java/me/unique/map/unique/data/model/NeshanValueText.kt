/*
 * Gson pair holding a numeric float value and its display text.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class NeshanValueText(
    @SerializedName("value")
    var value: Float,
    @SerializedName("text")
    var text: String
)
