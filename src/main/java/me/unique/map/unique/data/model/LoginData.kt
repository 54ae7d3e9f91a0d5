package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

/**
 * The signed-in member: the session token plus the profile fields kept in the data store.
 */
data class LoginData(
    @SerializedName("token")
    val token: String,
    @SerializedName("mobile")
    val mobile: String,
    @SerializedName("photo")
    val photo: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("username")
    val username: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("member_id")
    val member_id: Int
)
