/*
 * Loads map data for the around-me screen: place categories and group tags at start-up, and image
 * search results on demand. Each request runs on the io scheduler and delivers on the main thread.
 * Every subscription is kept in one CompositeDisposable, which is cleared when the view model is
 * cleared. Results reach the screen through LiveData fields, and state is set to LoadingState
 * before each request.
 */
package app.map.popup

import android.content.Context
import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.MapService
import app.base.ApiErrorViewModel
import app.image.getDataStore2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import me.unique.map.unique.data.model.CategoryModel
import me.unique.map.unique.data.model.GetListOfGroupTags
import me.unique.map.unique.data.model.PlaceSearchModel

class AroundMeMapVM(
    private var wayService: MapService
) : ApiErrorViewModel() {

    sealed class MapState {
        object LoadingState : MapState()
        data class GroupTag(var groupTag: List<GetListOfGroupTags>) : MapState()
        data class Error(var message: String, var code: Int) : MapState()
    }

    val state = MutableLiveData<MapState>()
    val categories = MutableLiveData<List<CategoryModel>>()
    val selectedCategories = MutableLiveData<ArrayList<CategoryModel>>()
    val groupTags = MutableLiveData<List<GetListOfGroupTags>>()
    val subCategories = MutableLiveData<List<CategoryModel>>()
    val places = MutableLiveData<List<PlaceSearchModel>>()
    /**
     * Only a successful loadImages call sets this, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sliderImages : List<PlaceSearchModel>
    var boundingBox: String? = null

    private val disposables = CompositeDisposable()

    init {
        viewModelScope.launch {
            // Waits 100 ms inside viewModelScope before the first state change, so both start-up
            // requests begin only after this pause.
            delay(100)
            state.value = MapState.LoadingState
            disposables.add(
                wayService.getPlaceCategories()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CategoriesLoadLambda(this@AroundMeMapVM), ErrorHandlerLambda(this@AroundMeMapVM))
            )
            state.value = MapState.LoadingState
            disposables.add(
                wayService.getGroupTags(1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PlacesLoadedLambda(this@AroundMeMapVM), TagsErrorLambda(this@AroundMeMapVM))
            )
        }
    }

    override fun onCleared() {
        disposables.clear()
    }

    fun loadImages(query: String?,page: Int?) {
        state.value = MapState.LoadingState
        // query and page are passed through as given, null included; the query is kept in
        // boundingBox.
        boundingBox = query

        // A null query becomes an empty string here, while boundingBox keeps the null; results are
        // sorted by -created_at.
        val observable = wayService.searchPlaces("images","-created_at", query.orEmpty(), page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        disposables.add(
            observable.subscribe({ data ->
                Log.d("slider:",data.toString())

                // postValue queues the list for the main thread, even though this callback already
                // runs there.
                places.postValue(data)
                sliderImages = data

            }, {
                handleApiError(it, MapViewModelLambda1(this@AroundMeMapVM))

            })
        )
    }

    /**
     * Reads the first snapshot of the data store and returns the value stored under the key, or an
     * empty string when the key is missing.
     */
    suspend fun Context.rasterTileSourceDataStore(text: Preferences.Key<String>): String {
        val prefs: Preferences =
            getDataStore2(this).data
                .first()

        return prefs[text] ?: ""

    }



}
