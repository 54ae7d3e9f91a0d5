/*
 * Password-reset reply in which every field is nullable and data stays an untyped Any.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class ForgetPasswordResponse(

    @SerializedName("status")
    val status: Int?,

    @SerializedName("message")
    val message: String?,

    @SerializedName("data")
    val LoginData: Any?

)
