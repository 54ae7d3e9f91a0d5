package me.unique.map.unique.data.model

import sa.b_2

/**
 * The property codstatuse is tagged "status" under b_2; every field is mutable.
 */
data class Unauthorized(
        @b_2("name")
        var name: String,
        @b_2("message")
        var message: String,
        @b_2("code")
        var code: Int,
        @b_2("status")
        var codstatuse: Int
)
