package me.unique.map.unique.data.model

import sa.b_2

/**
 * data is nullable and must be checked; status and message are non-null.
 */
data class RegisterResponse(
    @field:b_2("status")
    val status: Int,
    @field:b_2("message")
    val message: String,
    @field:b_2("data")
    val data: RegisterData?,
)
