/*
 * Describes a registered member for Gson, with each field mapped to its JSON key.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only mobile and member_id are non-null; photo, name, username and email may be absent.
 */
data class RegisterData(
    @field:SerializedName("mobile")
    val mobile: String,
    @field:SerializedName("photo")
    val photo: String?,
    @field:SerializedName("name")
    val name: String?,
    @field:SerializedName("username")
    val username: String?,
    @field:SerializedName("email")
    val email: String?,
    @field:SerializedName("member_id")
    val member_id: Int,
)
