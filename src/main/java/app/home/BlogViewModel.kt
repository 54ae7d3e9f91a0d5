package app.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.MapService
import app.base.ApiErrorViewModel
import kotlinx.coroutines.launch
import me.unique.map.unique.data.model.BlogModel
import me.unique.map.unique.data.model.CategoryBlogModel
import retrofit2.HttpException
import retrofit2.Response

/**
 * The blog screen's data: the blog categories (loaded by loadBlogCategories) and the posts of the
 * selected category; a refused request hands the server's message to [error].
 */
class BlogViewModel(val mapService: MapService) : ApiErrorViewModel() {
    val state = MutableLiveData<ViewState>()
    val blogCategoriesLiveData = MutableLiveData<Response<List<CategoryBlogModel>>>()
    val categories: LiveData<Response<List<CategoryBlogModel>>> get() = blogCategoriesLiveData
    val error = MutableLiveData<String?>()

    /** GET v1/blogs?filter[category_id][eq]=[id]; the state goes to loading, then to the posts. */
    fun selectCategory(id: Int) {
        state.value = ViewState.LoadingState
        viewModelScope.launch {
            try {
                val response = mapService.getBlogs(id)
                if (response.isSuccessful) state.value = ViewState.BlogsLoaded(response.body().orEmpty())
                else handleApiError(HttpException(response)) { message, _ -> error.value = message }
            } catch (e: Throwable) {
                handleApiError(e) { message, _ -> error.value = message }
            }
        }
    }

    sealed class ViewState {
        object LoadingState : ViewState()
        data class BlogsLoaded(val blogs: List<BlogModel>) : ViewState()
    }
}
