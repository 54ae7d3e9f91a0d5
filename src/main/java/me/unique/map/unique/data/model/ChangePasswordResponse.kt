/*
 * Gson shape of a password-change reply: status code, message and an untyped, nullable data
 * payload.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class ChangePasswordResponse(
    @SerializedName("status")
    val status: Int,

    @SerializedName("message")
    val message: String,

    @SerializedName("data")
    val data: Any?
)
