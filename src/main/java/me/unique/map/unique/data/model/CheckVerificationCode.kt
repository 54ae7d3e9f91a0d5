/*
 * Gson shape of the verification-code check reply; all fields are nullable, and data wraps the
 * token under password_reset_token.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class CheckVerificationCode(
    @SerializedName("status")
    val status: Int?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("data")
    val data: DataResetToken?
) {
    data class DataResetToken(
        @SerializedName("password_reset_token")
        val reset_token: String?
    )
}
