/*
 * Wraps one error text that Gson reads from the "message" field.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class ValidationError(
    @SerializedName("message")
    val message: String
)
