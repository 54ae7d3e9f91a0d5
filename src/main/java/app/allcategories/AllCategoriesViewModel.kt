/*
 * Holds the all-categories screen data as LiveData: sliders for a category, subcategories filtered
 * from the categories list, and place categories fetched by tags. Sliders load through RxJava on
 * the io scheduler and are delivered on the main thread. Place categories load in a coroutine that
 * calls the service on Dispatchers.IO and switches to Main to publish. Outcomes are also reported
 * through state as a ViewState, and failures go to the inherited handleApiError.
 */
package app.allcategories

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

import io.reactivex.disposables.CompositeDisposable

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

    /**
     * Collects the slider subscriptions so that onCleared can dispose them and stop delivery after
     * the ViewModel is gone.
     */
    val disposables = CompositeDisposable()
    val state = MutableLiveData<ViewState>()
    val categories = MutableLiveData<ArrayList<CategoryModel>>()
    val placeCategories = MutableLiveData<ArrayList<CategoryModel>>()
    val filteredCategories = MutableLiveData<List<CategoryModel?>?>()
    val sliders = MutableLiveData<List<SliderItem?>?>()

    override fun onCleared() {
        disposables.dispose()
    }

    fun loadCategories(categoryId: Int) {
        val observable = wayService.getSlidesByCategory(categoryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        disposables.add(observable.subscribe({ slides ->
            sliders.postValue(slides)
            state.postValue(ViewState.SlidersLoaded(slides))
            // Filtering runs on success and in the error branch, so subcategories still appear
            // when slides fail. setValue is allowed here because observeOn delivers on the main
            // thread.
            filterCategoriesByParent(categoryId)
        },{ error ->
            filterCategoriesByParent(categoryId)
            handleApiError(error)
        }))
    }

    fun filterCategoriesByParent(categoryId: Int) {

        // Keeps entries whose parent_id equals categoryId. For example, parent ids 3, 5, 3 with
        // categoryId 3 give two items. If categories has no value, filteredCategories is left
        // unchanged.
        val filtered = categories.value?.filter { it.parent_id == categoryId }
        filtered?.let { filteredCategories.setValue(it) }
    }

    fun getPlaceCategories(groupTags: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = try {
                wayService.getPlaceCategoriesByTags(groupTags)
            } catch (e: Throwable) {
                withContext(Dispatchers.Main) { handleApiError(e, null) }
                return@launch
            }

            withContext(Dispatchers.Main) {
                try {
                    if (result.isSuccessful) {
                        Log.i("TAG", "getPlaceCategories: ${result.body()}")
                        placeCategories.setValue(result.body() as ArrayList<CategoryModel>?)
                        state.postValue(result.body()?.let { ViewState.CategoriesLoaded(it as java.util.ArrayList<CategoryModel>) })
                    } else {
                        // A non-successful response is only logged, and no LiveData changes.
                        Log.i("TAG", "getPlaceCategories: ${result.code()}")
                    }
                } catch (e: Throwable) {
                    handleApiError(e, null)
                }
            }
        }

    }

    // State class to handle different states within the ViewModel
    sealed class ViewState {
        object Idle : ViewState()
        object Loading : ViewState()
        object Error : ViewState()
        data class SlidersLoaded(var sliders: List<SliderItem?>) : ViewState() {
            override fun toString(): String = "SliderLoaded(sliders=$sliders)"
        }
        data class CategoriesLoaded(var categories: List<CategoryModel>) : ViewState() {
            override fun toString(): String = "CategoryLoaded(cats=$categories)"
        }
    }


}
