/*
 * Builds the dropdown for the home screen's category search field from the suggestion names. It
 * then wires a click listener that maps a picked name back to its SearchSuggestions entry.
 */
package app.aroundme.listeners

import android.content.Context
import android.graphics.Color
import android.widget.ArrayAdapter
import me.unique.map.unique.R
import me.unique.map.unique.data.database.entity.SearchSuggestions
import me.unique.map.unique.screen.main.aroundme.home.AroundMeHomeFragment

class SearchSuggestionAdapterSetup(
    private val fragment: AroundMeHomeFragment,
    private val arrayList: ArrayList<String?>,
    private val suggestions: ArrayList<SearchSuggestions>
) : (Context) -> Unit {

    override fun invoke(context: Context) {
        val adapter = ArrayAdapter(
            fragment.requireContext(),
            R.layout.item_text, arrayList
        )

        val mSearchText = fragment.binding.etCategory

        mSearchText.setTextColor(Color.BLACK)
        mSearchText.setAdapter(adapter)
        // The names list and the suggestions list are passed together, so index i in arrayList
        // matches entry i in suggestions.
        mSearchText.onItemClickListener = SearchSuggestionClickListener(arrayList, suggestions, fragment)
    }
}
