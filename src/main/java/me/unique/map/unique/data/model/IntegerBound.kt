/*
 * Holds a range with a string, and contain tests membership inclusive of both ends.
 */
package me.unique.map.unique.data.model

data class IntegerBound(var start: Int, var end: Int, var ins: String) {
    fun contain(i: Int): Boolean {
        return (i in start..end)
    }
}
