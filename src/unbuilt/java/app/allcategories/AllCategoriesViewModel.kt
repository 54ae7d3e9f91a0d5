package app.allcategories

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.MapService
import app.base.ApiErrorViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.unique.map.unique.data.model.CategoryModel
import me.unique.map.unique.data.model.SliderItem

class AllCategoriesViewModel(var wayService: MapService) : ApiErrorViewModel() {

    val disposables = cd.a_2(0)
    val state = MutableLiveData<ViewState>()
    val categories = MutableLiveData<ArrayList<CategoryModel>>()
    val placeCategories = MutableLiveData<ArrayList<CategoryModel>>()
    val filteredCategories = MutableLiveData<List<CategoryModel?>?>()
    val sliders = MutableLiveData<List<SliderItem?>?>()

    override fun onCleared() {
        disposables.a()
    }

    fun loadCategories(categoryId: Int) {
        val observable = wayService.getSlidesByCategory(categoryId)
            .f(rd.a_2.b)
            .b(bd.a_2.a())

        // Both the success and error handlers call filterCategoriesByParent, so the filtered list
        // is refreshed even when slides fail to load.
        disposables.c(observable.c({ slides ->
            sliders.l(slides)
            state.l(ViewState.SlidersLoaded(slides))
            filterCategoriesByParent(categoryId)
        },{ error ->
            filterCategoriesByParent(categoryId)
            handleApiError(error)
        }))
    }

    fun filterCategoriesByParent(categoryId: Int) {

        // If categories holds no value, nothing is emitted. If no parent_id matches, an empty list
        // is still emitted.
        val filtered = categories.d()?.filter { it.parent_id == categoryId }
        filtered?.let { filteredCategories.j(it) }
    }

    fun getPlaceCategories(groupTags: String) {
        // The network call runs on IO; results are handled on Main.
        viewModelScope.launch(Dispatchers.IO) {
            val result = wayService.getPlaceCategoriesByTags(groupTags)

            withContext(Dispatchers.Main) {
                try {
                    if (result.a()) {
                        Log.i("TAG", "getPlaceCategories: ${result.b}")
                        placeCategories.j(result.b as ArrayList<CategoryModel>?)
                        // When result.b is null, null is passed instead of a CategoriesLoaded
                        // state.
                        state.l(result.b?.let { ViewState.CategoriesLoaded(it as java.util.ArrayList<CategoryModel>) })
                    } else {
                        Log.i("TAG", "getPlaceCategories: ${result.a.d}")
                    }
                } catch (e: Throwable) {
                    handleApiError(e, null)
                }
            }
        }

    }

    // State class to handle different states within the ViewModel
    sealed class ViewState {
        object Loading : ViewState()
        data class SlidersLoaded(var sliders: List<SliderItem?>) : ViewState() {
            /**
             * Log text uses "SliderLoaded", not the class name.
             */
            override fun toString(): String = "SliderLoaded(sliders=$sliders)"
        }
        data class CategoriesLoaded(var categories: List<CategoryModel>) : ViewState() {
            override fun toString(): String = "CategoryLoaded(cats=$categories)"
        }
    }


}
