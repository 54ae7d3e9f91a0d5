/*
 * Fills the category list when loaded data arrives: the value is cast to an ArrayList of
 * CategoryModel, the shimmer placeholder is hidden, the list goes to the adapter's differ, the
 * adapter is attached, and the title shows 500 ms later.
 */
package app.allcategories

import app.binding.AroundMeBase
import app.image.AppUtils.runDelayed
import me.unique.map.unique.data.model.CategoryModel
import me.unique.map.unique.screen.main.aroundme.home.all_categories.AllCategoriesFragment

class ArrayListLoadedObserver(
    val fragment: AllCategoriesFragment,
    val binding: AroundMeBase
) : (Any?) -> Unit {

    override fun invoke(list: Any?) {
        // Null or any value that is not an ArrayList throws ClassCastException here, before the
        // shimmer is touched.
        list as ArrayList<CategoryModel>
        fragment.shimmerAdapter?.hide()
        fragment.categoryAdapter.differ.submitList(list)
        binding.categoryList.adapter = fragment.categoryAdapter
        runDelayed(500L, ShowTitleOnEmpty(fragment))
    }
}
