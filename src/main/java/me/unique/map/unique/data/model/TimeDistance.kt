/*
 * Pairs an Int duration with an Int distance and, unlike the other models, carries no JSON key
 * annotations.
 */
package me.unique.map.unique.data.model

data class TimeDistance(
    var duration: Int,
    var distance: Int
)
