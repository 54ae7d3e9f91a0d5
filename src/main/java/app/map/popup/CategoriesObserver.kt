/*
 * Pushes a new category list into the fragment's category adapter and scrolls the first list back
 * to the top; the cast requires the value to be a non-null ArrayList.
 */
package app.map.popup

import app.binding.MapListBaseBinding
import me.unique.map.unique.data.model.CategoryModel
import me.unique.map.unique.screen.main.aroundme.map.AroundMeMapOsmFragment

class CategoriesObserver(private val fragment: AroundMeMapOsmFragment, private val binding: MapListBaseBinding) :
    (List<CategoryModel>?) -> Unit {
    override fun invoke(categories: List<CategoryModel>?) {
        fragment.categoryAdapter.differ.submitList(categories as ArrayList<CategoryModel>)
        binding.listOne.scrollToPosition(0)
    }
}
