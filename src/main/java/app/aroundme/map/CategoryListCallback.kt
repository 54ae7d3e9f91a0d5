/*
 * Fills the category dropdown. It copies each category title into a list in the same order as the
 * data, then, only while the fragment is attached, sets an ArrayAdapter over those titles. It also
 * sets a SuggestionClickListener of type 0, which maps a clicked title back to its CategoryModel
 * by shared index, so the two lists must stay aligned.
 */
package app.aroundme.map

import android.graphics.Color
import android.widget.ArrayAdapter
import app.binding.SearchFormBaseBinding
import app.image.checkIfFragmentAttached
import me.unique.map.unique.R
import me.unique.map.unique.data.model.CategoryModel
import me.unique.map.unique.screen.main.aroundme.newplace.AroundMeNewPlaceFragment

@Suppress("NAME_SHADOWING")
class CategoryListCallback(
    private val fragment : AroundMeNewPlaceFragment,
    private val binding : SearchFormBaseBinding
) : (Any?) -> Unit {
    override fun invoke(data : Any?) {
        // The cast is unchecked, so input that is not a list (or is null) throws here.
        val data = data as List<CategoryModel>
        val listOfFriendly : ArrayList<String> = ArrayList()
        for (item in data) {
            listOfFriendly.add(item.title)
        }
        (fragment).checkIfFragmentAttached {
            val arrayAdapter : ArrayAdapter<String> = ArrayAdapter(
                fragment.requireContext() ,
                R.layout.item_text , listOfFriendly
            )
            binding.categoryDropdown.setTextColor(Color.BLACK)
            binding.categoryDropdown.setAdapter(arrayAdapter)
            binding.categoryDropdown.setOnItemClickListener(
                SuggestionClickListener(
                    listOfFriendly ,
                    fragment ,
                    data ,
                    0
                )
            )
        }
    }
}
