/*
 * Takes the full category list, stores it in allCategories and posts the categories whose
 * parent_id is null to topCategories.
 */
package app.aroundme.listeners

import android.util.Log
import me.unique.map.unique.data.model.CategoryModel

class CategoriesLoadedHandler2(val viewModel: AroundMeHomeVM) : (List<CategoryModel>) -> Unit {
    override fun invoke(result: List<CategoryModel>) {
        Log.d("slider:", result.toString())
        viewModel.allCategories.setValue(result as ArrayList<CategoryModel>)
        viewModel.topCategories.postValue(result.filter { category ->
            category.parent_id == null
        })
    }
}
