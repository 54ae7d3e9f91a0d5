/*
 * Runs place searches against the map service and the favourites repository, and publishes their
 * outcome as LiveData. Every search first sets state to Loading, then subscribes on the IO
 * scheduler and observes on the main thread. Each subscription is added to one shared
 * CompositeDisposable, which onCleared clears. Success sets PlaceWidgetItemsLoaded, SearchDone,
 * FavoritePlace or Empty, and most searches also fill searchResults; failures go to
 * handleApiError. The nearby and favourites searches delegate to handler classes that write back
 * into this model.
 */
package telnoren

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.api.MapService
import app.base.ApiErrorViewModel
import app.data.repository.FavoritePlaceRepository
import me.unique.map.unique.data.database.entity.FavoritePlaceEntity
import me.unique.map.unique.data.model.PlaceModelWidgetItem
import me.unique.map.unique.data.model.PlaceSearchModel

class PlaceSearchViewModel(
    private var wayService: MapService,
    private var dao: FavoritePlaceRepository,
): ApiErrorViewModel() {
    /**
     * Holds every pending request; clearing it in onCleared cuts off callbacks to a cleared model,
     * and clear, unlike dispose, leaves it usable.
     */
    private val disposables = CompositeDisposable()
    /**
     * Loading covers a running request and each kind of result has its own data state; Empty means
     * an empty result, and Error is set only by the favourites error path.
     */
    sealed class PlaceSearchState {
        object Loading : PlaceSearchState()
        data class SearchDone(var data: ArrayList<PlaceSearchModel>) : PlaceSearchState()
        data class PlaceWidgetItemsLoaded(var widgets: List<PlaceModelWidgetItem>) : PlaceSearchState()
        data class FavoritePlace(var widgets: List<PlaceSearchModel>) : PlaceSearchState()
        object Empty : PlaceSearchState()
        object Error : PlaceSearchState()

    }



    /**
     * Set with value on the main thread, both by this class and by the handler classes.
     */
    val state = MutableLiveData<PlaceSearchState>()

    var favoritePlaces: List<FavoritePlaceEntity> = ArrayList()

    /**
     * Latest result list, set by every search except searchPlaces; FavoritePlacesObserver posts it
     * and the other paths set it directly.
     */
    val searchResults: MutableLiveData<List<PlaceSearchModel>> = MutableLiveData()

    override fun onCleared() {
        disposables.clear()
    }


    /**
     * A null query is sent as an empty string, while the other nulls pass through unchanged. A
     * null or empty reply sets Empty, otherwise PlaceWidgetItemsLoaded; searchResults is left
     * untouched.
     */
    fun searchPlaces(id: Int, query: String? = null, type: Int? = null, latitude: Double? = null, longitude: Double? = null) {
        state.value = PlaceSearchState.Loading


        disposables.add(
            wayService.getPlaceWidgetById(id, query ?: "", type, latitude, longitude, "images, hasOwner")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        if (!result.isNullOrEmpty()) {
                            state.value = PlaceSearchState.PlaceWidgetItemsLoaded(result)
                        } else {
                            state.value = PlaceSearchState.Empty
                        }
                    },
                    { error ->
                        handleApiError(error)
                    }
                )
        )

    }

    /**
     * The list goes to searchResults even when it is empty, and state then becomes SearchDone or
     * Empty.
     */
    fun searchPlacesByCategory(id: Int){
        state.value = PlaceSearchState.Loading
        disposables.add(
            wayService.getPlacesByCategorySorted(id,"images", "-created_at").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    result ->
                    Log.i("TAG", "searchPlaceCategory: result $result")
                    searchResults.value = result
                    if (!result.isNullOrEmpty()) {
                        // SearchDone holds an ArrayList, so this cast needs the service to return
                        // one; the same cast appears in every SearchDone path.
                        state.value = PlaceSearchState.SearchDone(result as ArrayList<PlaceSearchModel>)
                    } else {
                        state.value = PlaceSearchState.Empty
                    }

                },
                { error ->
                    handleApiError(error)
                    Log.i("TAG", "searchPlaceCategory: error ${error.message}")
                }
            )
        )
    }

    /**
     * Same flow as searchPlacesByCategory, except that the service also filters by the tags
     * string.
     */
    fun searchPlacesByCategoryAndQuery(category: Int, tags: String){
        state.value = PlaceSearchState.Loading
        disposables.add(
            wayService.getPlacesByCategoryTags(category, tags, "images", "-created_at").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                        result ->
                    Log.i("TAG", "searchPlaceCategory: result $result")
                    searchResults.value = result
                    if (!result.isNullOrEmpty()) {
                        state.value = PlaceSearchState.SearchDone(result as ArrayList<PlaceSearchModel>)
                    } else {
                        state.value = PlaceSearchState.Empty
                    }

                },
                { error ->
                    handleApiError(error)
                    Log.i("TAG", "searchPlaceCategory: error ${error.message}")
                }
            )
        )
    }

    /**
     * Same flow for a name query, with an extra debug log of the raw result.
     */
    fun searchPlacesByName(name: String){
        state.value = PlaceSearchState.Loading
        disposables.add(
            wayService.searchPlacesByNameSorted(name, "images", "-created_at").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                        result ->
                    Log.d("slider:", result.toString())
                    searchResults.value = result
                    Log.i("TAG", "searchPlaceName: result $result")
                    if (!result.isNullOrEmpty()) {
                        state.value = PlaceSearchState.SearchDone(result as ArrayList<PlaceSearchModel>)
                    } else {
                        state.value = PlaceSearchState.Empty
                    }

                },
                { error ->
                    handleApiError(error)
                    Log.i("TAG", "searchPlaceName: error ${error.message}")
                }
            )
        )
    }




    /** Places saved as favourites (Room), shown like search results. */
    fun getFavoritePlaces() {
        // The repository subscription stays in disposables, so each list it emits is converted and
        // shown until onCleared; a failure logs and sets Error.
        state.value = PlaceSearchState.Loading
        disposables.add(
            dao.observeAll().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(FavoritePlacesToSearchModels)
                .subscribe(FavoritePlacesObserver(this), GetPlacesErrorLogger(this))
        )
    }

    /** Results the caller already holds go straight to the list. */
    fun setSearchResults(places: ArrayList<PlaceSearchModel>) {
        searchResults.value = places
        // There is no Loading step here: an empty list gives Empty, and three places give
        // SearchDone with those three.
        state.value = if (places.isEmpty()) PlaceSearchState.Empty else PlaceSearchState.SearchDone(places)
    }

    /** MapService.getPlacesByLocation: the category's places north-east of the given point. */
    fun searchPlacesByCategoryNearby(category: Int, latitude: String, longitude: String) {
        // SearchByCategorySuccess and SearchByCategoryError repeat searchPlacesByCategory's
        // handling.
        state.value = PlaceSearchState.Loading
        disposables.add(
            wayService.getPlacesByLocation(category, latitude, longitude, "images", "-created_at")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(SearchByCategorySuccess(this), SearchByCategoryError(this))
        )
    }

    /** MapService.searchPlacesByName: places by name north-east of the given point. */
    fun searchPlacesByNameNearby(name: String, latitude: String, longitude: String) {
        // SearchByNameSuccess and SearchByNameError repeat searchPlacesByName's handling.
        state.value = PlaceSearchState.Loading
        disposables.add(
            wayService.searchPlacesByName(name, latitude, longitude, "images", "-created_at")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(SearchByNameSuccess(this), SearchByNameError(this))
        )
    }

    /** MapService.getPlacesByCategoryTagsInBounds: the category's places with the tags, inside the box. */
    fun searchPlacesByCategoryAndQueryNearby(category: Int, tags: String, boundingBox: String) {
        // The result and failure handlers match the category handling above.
        state.value = PlaceSearchState.Loading
        disposables.add(
            wayService.getPlacesByCategoryTagsInBounds(category, tags, boundingBox, "images", "-created_at")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(SearchByCategoryResultHandler(this), SearchByCategoryFailureHandler(this))
        )
    }
}
