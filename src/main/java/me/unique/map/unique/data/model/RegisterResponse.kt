/*
 * Gson envelope with a status and a message, plus optional RegisterData.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

/**
 * data is nullable, so callers must check it before use.
 */
data class RegisterResponse(
    @field:SerializedName("status")
    val status: Int,
    @field:SerializedName("message")
    val message: String,
    @field:SerializedName("data")
    val data: RegisterData?,
)
