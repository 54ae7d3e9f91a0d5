package me.unique.map.unique.data.model

import sa.b_2

/**
 * Every field is nullable; LoginData is Any?, so its shape is not fixed here.
 */
data class ForgetPasswordResponse(

    @b_2("status")
    val status: Int?,

    @b_2("message")
    val message: String?,

    @b_2("data")
    val LoginData: Any?

)
