/*
 * Shows a category list in the fragment. It submits the list to the fragment's adapter, attaches
 * that adapter to categoryList, scrolls to the top and hides categoriesAdapter when it is not
 * null.
 */
package app.aroundme.discount

import app.binding.SavedMapsBase
import me.unique.map.unique.data.model.CategoryModel
import me.unique.map.unique.screen.main.aroundme.discount.AroundMeDiscountFragment

class CategoriesListObserver(
    val fragment: AroundMeDiscountFragment,
    val binding: SavedMapsBase,
) : (List<CategoryModel>) -> Unit {
    override fun invoke(list: List<CategoryModel>) {
        fragment.run {
            // The cast throws ClassCastException unless the list really is a java.util.ArrayList.
            categoryAdapter.differ.submitList(list as java.util.ArrayList<CategoryModel>)
            this@CategoriesListObserver.binding.run {
                categoryList.adapter = categoryAdapter
                categoryList.scrollToPosition(0)
                categoriesAdapter?.hide()
            }
        }
    }

}
