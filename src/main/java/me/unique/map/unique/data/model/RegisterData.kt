package me.unique.map.unique.data.model

import sa.b_2

/**
 * Only mobile and member_id are non-null; the other four may be null.
 */
data class RegisterData(
    @field:b_2("mobile")
    val mobile: String,
    @field:b_2("photo")
    val photo: String?,
    @field:b_2("name")
    val name: String?,
    @field:b_2("username")
    val username: String?,
    @field:b_2("email")
    val email: String?,
    @field:b_2("member_id")
    val member_id: Int,
)
