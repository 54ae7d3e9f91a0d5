/*
 * Declares reading the search suggestions for one category id as a Single, and inserting one
 * suggestion as a Completable.
 */
package app.data.repository

import io.reactivex.Completable
import io.reactivex.Single
import me.unique.map.unique.data.database.entity.SearchSuggestions

interface SearchSuggestionsRepository {
    fun get(categoryId: Int): Single<List<SearchSuggestions>>
    fun insert(data: SearchSuggestions): Completable
}
