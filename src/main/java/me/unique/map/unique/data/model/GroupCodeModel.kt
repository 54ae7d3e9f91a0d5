package me.unique.map.unique.data.model

import sa.b_2

/**
 * Carried in GroupCodeResponse.codeModel; code is a String, not a number.
 */
data class GroupCodeModel(

    @b_2("code")
    val code: String
)
