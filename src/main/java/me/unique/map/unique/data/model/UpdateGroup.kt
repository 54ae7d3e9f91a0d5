package me.unique.map.unique.data.model

import sa.b_2

/**
 * Both properties are mutable vars, unlike the other models, so instances can change after
 * creation.
 */
data class UpdateGroup(
    @b_2("name") var name: String,
    @b_2("image") var image: String
)
