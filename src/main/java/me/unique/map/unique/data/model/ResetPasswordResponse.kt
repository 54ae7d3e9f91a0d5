/*
 * Gson fills this reply from JSON, and every field is nullable, so any key the server leaves out
 * becomes null.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

/**
 * The "data" key is typed Any?, so Gson hands back its generic map or list form.
 */
data class ResetPasswordResponse(

        @SerializedName("status")
        val status: Int?,

        @SerializedName("message")
        val message: String?,

        @SerializedName("data")
        val LoginData: Any?
)
