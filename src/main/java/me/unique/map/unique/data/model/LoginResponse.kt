package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of v2/auth/login. A status of 401 means a refused login, and message then says why.
 */
data class LoginResponse(
    @SerializedName("status")
    val status: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val loginData: LoginData
)
