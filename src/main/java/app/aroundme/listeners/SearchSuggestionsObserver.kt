/*
 * Observes the stored search suggestions and copies their names into a parallel list. While the
 * fragment is attached, it installs the dropdown adapter built from both lists; a null emission is
 * ignored.
 */
package app.aroundme.listeners

import app.image.checkIfFragmentAttached
import me.unique.map.unique.data.database.entity.SearchSuggestions
import me.unique.map.unique.screen.main.aroundme.home.AroundMeHomeFragment

class SearchSuggestionsObserver(private val fragment: AroundMeHomeFragment)
    : (ArrayList<SearchSuggestions>?) -> Unit {

    override fun invoke(it: ArrayList<SearchSuggestions>?) {
        if (it != null) {
            val arrayList = ArrayList<String?>()
            for (element in it)
                arrayList.add(element.name)

            fragment.checkIfFragmentAttached(SearchSuggestionAdapterSetup(fragment, arrayList, it))
        }
    }
}
