/*
 * Handles taps on an autocomplete dropdown for two screens, chosen by the public constructor that
 * built it: the home screen's search suggestions or the new-place screen's city picker. Both paths
 * find the tapped string's position in arrayList and read the entry at that position in items, so
 * the two lists must stay index-aligned.
 */
package app.aroundme.listeners

import android.view.View
import android.widget.AdapterView
import me.unique.map.unique.data.database.entity.SearchSuggestions
import me.unique.map.unique.data.model.City
import me.unique.map.unique.screen.main.aroundme.home.AroundMeHomeFragment
import me.unique.map.unique.screen.main.aroundme.newplace.AroundMeNewPlaceFragment

// mode 0: search suggestions on the home screen, mode 1: city picker on the new place screen
class SearchSuggestionClickListener private constructor(
    private val mode: Int,
    private val arrayList: ArrayList<String?>,
    private val items: ArrayList<*>,
    private val fragment: Any
) : AdapterView.OnItemClickListener {

    constructor(
        arrayList: ArrayList<String?>,
        suggestions: ArrayList<SearchSuggestions>,
        fragment: AroundMeHomeFragment
    ) : this(0, arrayList, suggestions, fragment)

    constructor(
        arrayList: ArrayList<String?>,
        fragment: AroundMeNewPlaceFragment,
        cities: ArrayList<City>
    ) : this(1, arrayList, cities, fragment)


    override fun onItemClick(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        when (mode) {
            0 -> {
                // The position counts within the filtered dropdown, so the code turns it back into
                // a full-list index with indexOf. For example, a tap on text stored at arrayList
                // index 3 reads items[3].
                val item = parent.getItemAtPosition(position) as String

                val searchName = (items[arrayList.indexOf(item)] as SearchSuggestions).name

                (fragment as AroundMeHomeFragment).performSearch(searchName)
            }
            else -> {
                val item = parent.getItemAtPosition(position) as String

                // If names repeat, indexOf returns the first match, so the earliest city with that
                // name is selected.
                val index = arrayList.indexOf(item)

                (fragment as AroundMeNewPlaceFragment).viewModel.selectedCityId = (items[index] as City).id
            }
        }
    }
}
