/*
 * Fills the city dropdown (typeDropdown) from a list of City objects. It adapts their names only
 * while the fragment is attached. A click on an item is handled by SearchSuggestionClickListener,
 * which gets the same name list and data list. Null input is ignored, so the dropdown keeps
 * whatever adapter and listener it had before.
 */
package app.aroundme.map

import android.graphics.Color
import android.widget.ArrayAdapter
import app.aroundme.listeners.SearchSuggestionClickListener
import app.binding.SearchFormBaseBinding
import app.image.checkIfFragmentAttached
import me.unique.map.unique.data.model.City
import me.unique.map.unique.screen.main.aroundme.newplace.AroundMeNewPlaceFragment

@Suppress("NAME_SHADOWING")
class CityListCallback(
    private val fragment : AroundMeNewPlaceFragment,
    private val binding : SearchFormBaseBinding
) : (Any?) -> Unit {
    override fun invoke(data : Any?) {
       val data  = data as ArrayList<City>?
        val listOfFriendly : ArrayList<String?> = ArrayList()
        // A null list skips the attach check entirely, leaving typeDropdown unchanged.
        if (data != null) {
            for (item in data) {
                listOfFriendly.add(item.name)
            }
            (fragment).checkIfFragmentAttached {
                val arrayAdapter : ArrayAdapter<String> = ArrayAdapter(
                    fragment.requireContext() ,
                    android.R.layout.simple_dropdown_item_1line , listOfFriendly
                )
                binding.typeDropdown.setTextColor(Color.BLACK)
                binding.typeDropdown.setAdapter(arrayAdapter)
                binding.typeDropdown.setOnItemClickListener(SearchSuggestionClickListener(listOfFriendly , fragment , data))
            }
        }
    }
}
