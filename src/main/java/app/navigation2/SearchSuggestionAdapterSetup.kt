/*
 * Fills the search box's suggestion dropdown with an ArrayAdapter over the given names, sets black
 * text and routes item clicks to ItemClickListener. It uses requireContext() rather than the
 * Context passed in.
 */
package app.navigation2

import android.content.Context
import android.graphics.Color
import android.widget.ArrayAdapter
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment

class SearchSuggestionAdapterSetup( val f: NavigationVtmFragment, val suggestionNames: ArrayList<String>) : (Context)-> Unit{

    override fun invoke(context: Context) {
        val adapter = ArrayAdapter(f.requireContext(), R.layout.item_text, suggestionNames)
        f.binding.searchInput.apply {
            setTextColor(Color.BLACK)
            setAdapter(adapter)
            onItemClickListener = ItemClickListener(f)
        }
    }

}
