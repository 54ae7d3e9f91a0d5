/*
 * Wraps a status code and a message. The JSON data object is parsed into a ChatMember and exposed
 * as member.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class SupportAccountResponse(
    @SerializedName("status")
    val status: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val member: ChatMember
)
