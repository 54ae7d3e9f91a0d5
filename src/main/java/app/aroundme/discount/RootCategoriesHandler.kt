/*
 * Stores the full category list in allCategories, and only the entries whose parent_id is null in
 * rootCategories.
 */
package app.aroundme.discount

import android.util.Log
import me.unique.map.unique.data.model.CategoryModel

class RootCategoriesHandler(
    val viewModel: AroundMeDiscountViewModel
) : (List<CategoryModel>) -> Unit {
    override fun invoke(it: List<CategoryModel>) {
        Log.d("slider:", it.toString())
        // setValue needs the main thread, which observeOn provides. The cast assumes the list is
        // an ArrayList.
        viewModel.allCategories.setValue(
            it as java.util.ArrayList<CategoryModel>
        )
        viewModel.rootCategories.postValue(
            it.filter { category -> category.parent_id == null }
        )
    }

}
