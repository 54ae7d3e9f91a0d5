package me.unique.map.unique.data.model

import sa.b_2

/**
 * codeModel is nullable, so a response can carry status and message without a code.
 */
data class GroupCodeResponse(

    @b_2("status")
    val status: Int,

    @b_2("message")
    val message: String,

    @b_2("data")
    val codeModel: GroupCodeModel?
)
