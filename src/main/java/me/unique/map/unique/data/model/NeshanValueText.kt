package me.unique.map.unique.data.model

import sa.b_2

/**
 * The numeric value and its display text are stored independently, and nothing here keeps them
 * consistent.
 */
data class NeshanValueText(
    @b_2("value")
    var value: Float,
    @b_2("text")
    var text: String
)
