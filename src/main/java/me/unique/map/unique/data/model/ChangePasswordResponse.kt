package me.unique.map.unique.data.model

import sa.b_2

/**
 * data is typed Any?, so callers must cast it and handle null.
 */
data class ChangePasswordResponse(
    @b_2("status")
    val status: Int,

    @b_2("message")
    val message: String,

    @b_2("data")
    val data: Any?
)
