/*
 * Fills the province dropdown (sortDropdown) with province names in data order, once the fragment
 * is attached. It wires a SuggestionClickListener of type 1, so picking a province sets
 * selectedProvinceId and fills the view model's cities. Unlike the city callback, null input is
 * not tolerated: the cast throws.
 */
package app.aroundme.map

import android.graphics.Color
import android.widget.ArrayAdapter
import app.binding.SearchFormBaseBinding
import app.image.checkIfFragmentAttached
import me.unique.map.unique.data.model.Province
import me.unique.map.unique.screen.main.aroundme.newplace.AroundMeNewPlaceFragment

@Suppress("NAME_SHADOWING")
class ProvinceListCallback(
    private val fragment : AroundMeNewPlaceFragment,
    private val binding : SearchFormBaseBinding
) : (Any?) -> Unit {
    override fun invoke(data : Any?) {
        val data = data as List<Province>
        val listOfFriendly : ArrayList<String> = ArrayList()
        for (item in data) {
            listOfFriendly.add(item.name)
        }
        (fragment).checkIfFragmentAttached {
            val arrayAdapter : ArrayAdapter<String> = ArrayAdapter(
                fragment.requireContext() ,
                android.R.layout.simple_dropdown_item_1line , listOfFriendly
            )
            binding.sortDropdown.setTextColor(Color.BLACK)
            binding.sortDropdown.setAdapter(arrayAdapter)
            binding.sortDropdown.setOnItemClickListener(
                SuggestionClickListener(
                    listOfFriendly , fragment , data , 1
                )
            )
        }
    }

}
