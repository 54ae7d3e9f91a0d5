package me.unique.map.unique.data.model

import java.io.Serializable

import sa.b_2

/**
 * Constructing with no arguments gives type "refresh-groups"; it is only a constructor default, so
 * any other string is still accepted.
 */
data class ElviLixRefreshGroupModel(
    @b_2("type")
    val type: String = "refresh-groups"
) : Serializable
