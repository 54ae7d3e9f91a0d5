/*
 * Fills the category list when categories arrive: the shimmer is hidden, the list is handed to the
 * adapter's differ, the adapter is attached to categoryList, and ShowTitleOnError runs 500 ms
 * later.
 */
package app.allcategories

import app.binding.AroundMeBase
import app.image.AppUtils.runDelayed
import me.unique.map.unique.data.model.CategoryModel
import me.unique.map.unique.screen.main.aroundme.home.all_categories.AllCategoriesFragment

class CategoriesLoadedObserver(
    val fragment: AllCategoriesFragment,
    val binding: AroundMeBase
) : (Any?) -> Unit {

    override fun invoke(categories: Any?) {
        // Only the List type is checked at runtime, so null or a non-List throws
        // ClassCastException, while wrong element types fail later when a row is bound.
        categories as List<CategoryModel>
        fragment.shimmerAdapter?.hide()
        fragment.categoryAdapter.differ.submitList(categories)
        binding.categoryList.adapter = fragment.categoryAdapter
        runDelayed(500L, ShowTitleOnError(fragment))
    }
}
