/*
 * Copies the stored suggestions' names in order, duplicates kept, and hands a
 * SearchSuggestionAdapterSetup over them to checkIfFragmentAttached. An empty input yields an
 * adapter with no entries.
 */
package app.navigation2

import me.unique.map.unique.data.database.entity.SearchSuggestions
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment
import app.image.checkIfFragmentAttached

class SearchSuggestionsHandler(val fragment: NavigationVtmFragment) : (ArrayList<SearchSuggestions>)->Unit {

    override fun invoke(suggestion: ArrayList<SearchSuggestions>) {

        val suggestionNames = ArrayList<String>()
        for (item in suggestion) {
            suggestionNames.add(item.name)
        }
        fragment.checkIfFragmentAttached(SearchSuggestionAdapterSetup(fragment, suggestionNames))
    }
}
