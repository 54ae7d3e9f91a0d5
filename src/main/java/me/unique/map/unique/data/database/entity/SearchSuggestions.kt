/*
 * Pairs a suggestion name with a type.
 */
package me.unique.map.unique.data.database.entity

data class SearchSuggestions(val name: String, val type: Int) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var id = 0
}
