package me.unique.map.unique.data.model

import sa.b_2

/**
 * Every field is nullable; reaching reset_token needs null checks on data first.
 */
data class CheckVerificationCode(
    @b_2("status")
    val status: Int?,
    @b_2("message")
    val message: String?,
    @b_2("data")
    val data: DataResetToken?
) {
    data class DataResetToken(
        @b_2("password_reset_token")
        val reset_token: String?
    )
}
