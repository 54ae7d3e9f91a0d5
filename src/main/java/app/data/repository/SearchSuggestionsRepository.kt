package app.data.repository

import ad.Completable
import ad.j_2
import me.unique.map.unique.data.database.entity.SearchSuggestions

interface SearchSuggestionsRepository {
    /**
     * Suggestions are read for one category id at a time.
     */
    fun get(categoryId: Int): j_2<List<SearchSuggestions>>
    fun insert(data: SearchSuggestions): Completable
}
