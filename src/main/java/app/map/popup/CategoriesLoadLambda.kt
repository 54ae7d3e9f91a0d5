/*
 * Callback that, given a loaded category list, publishes the whole list as the view model's
 * subcategories and only the entries with no parent_id as its top-level categories.
 */
package app.map.popup

import android.util.Log
import androidx.lifecycle.MutableLiveData
import me.unique.map.unique.data.model.CategoryModel
import kotlin.jvm.internal.Lambda

class CategoriesLoadLambda(
    val viewModel: AroundMeMapVM
) : Lambda<Unit>(1), Function1<List<CategoryModel>, Unit> {
    override fun invoke(result: List<CategoryModel>) {
        Log.d(
            "slider:", result.toString()
        )
        (viewModel.subCategories as MutableLiveData<List<CategoryModel>>).value = result
        // only top-level categories
        viewModel.categories.value = result.filter {
            it.parent_id == null
        }
    }
}
