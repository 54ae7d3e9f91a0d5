package me.unique.map.unique.data.model

import sa.b_2

/**
 * count is kept exactly as received and is not derived from result.size.
 */
data class NeshanSearchResponse(
    @b_2("count")
    var count: Int,
    @b_2("items")
    var result: ArrayList<SearchPlace>
)
