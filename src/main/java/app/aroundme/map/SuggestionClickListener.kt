/*
 * Turns a clicked dropdown text back into a model. It finds the text's index in names and reads
 * items at that index. Type 0 stores a category id; any other type stores a province id and
 * publishes that province's cities.
 */
package app.aroundme.map

import android.view.View
import android.widget.AdapterView
import me.unique.map.unique.data.model.CategoryModel
import me.unique.map.unique.data.model.Province
import me.unique.map.unique.screen.main.aroundme.newplace.AroundMeNewPlaceFragment

@Suppress("NAME_SHADOWING")
class SuggestionClickListener(
    private val names : ArrayList<String>,
    private val fragment : AroundMeNewPlaceFragment,
    private val items : List<Any>,
    private val type : Int
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent : AdapterView<*>? , view : View? , position : Int , id : Long) {
        when (type){
            0 ->{
                val selectedName = parent!!.getItemAtPosition(position) as String
                // indexOf returns the first match. With names ["A", "B", "A"], clicking the third
                // row resolves to index 0. A text missing from names gives -1, and items[-1] then
                // throws.
                val selectedPosition = names.indexOf(selectedName)
                fragment.viewModel.selectedCategoryId = (items[selectedPosition] as CategoryModel).id
            }
            else -> {
                val selectedName1 = parent!!.getItemAtPosition(position) as String
                val selectedPosition1 = names.indexOf(selectedName1)
                fragment.viewModel.selectedProvinceId = (items[selectedPosition1] as Province).id
                // Cities come from the provinces LiveData entry with the same id, not from items.
                // If provinces is still null or has no such id, cities is set to null.
                fragment.viewModel.cities.value =  fragment.viewModel.provinces.value?.filter { (items[selectedPosition1] as Province).id == it.id }?.firstOrNull()?.cities
            }
        }
    }
}
