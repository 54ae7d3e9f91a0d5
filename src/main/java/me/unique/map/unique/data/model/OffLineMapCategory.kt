package me.unique.map.unique.data.model

import sa.b_2

/**
 * offlineMaps is a read-only List, so entries are not added through this type.
 */
data class OffLineMapCategory(
    @b_2("id")
    val id: Int,
    @b_2("offlineMaps")
    val offlineMaps: List<OfflineMap>,
    @b_2("status")
    val status: Int,
    @b_2("title")
    val title: String
)
