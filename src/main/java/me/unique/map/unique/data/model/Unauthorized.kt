/*
 * Holds a name, a message, a numeric code and a status read from JSON through Gson.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key status maps to the property codstatuse.
 */
data class Unauthorized(
        @SerializedName("name")
        var name: String,
        @SerializedName("message")
        var message: String,
        @SerializedName("code")
        var code: Int,
        @SerializedName("status")
        var codstatuse: Int
)
