/*
 * Gson-mapped field/message pair; both properties are var, so they stay mutable after parsing.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class ValidationFailed(
    @SerializedName("field")
    var field: String,
    @SerializedName("message")
    var message: String
)
