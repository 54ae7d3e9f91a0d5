package me.unique.map.unique.data.model

import sa.b_2

/**
 * Both fields are non-nullable, unlike most of the response models.
 */
data class City(

    @b_2("id")
    val id: Int,

    @b_2("name")
    val name: String
)
