/*
 * Loads the home screen data (slides, group tags, place categories, search suggestions and places)
 * and publishes each result through its own LiveData. Loading starts 300 ms after construction
 * inside viewModelScope. Each Rx request is added to one CompositeDisposable, which onCleared
 * disposes. Results pass to small handler classes that take this view model and write its LiveData
 * fields and state, while errors go to handleApiError. Places are requested around
 * SharedState.lastLocation when it exists with a nonzero latitude, and otherwise without bounds.
 */
package app.aroundme.listeners

import io.reactivex.internal.functions.Functions

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

import io.reactivex.disposables.CompositeDisposable

import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.MapService
import app.base.ApiErrorViewModel
import app.data.repository.SearchSuggestionsRepository
import app.image.buildBoundingBox
import app.navigation.SharedState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.unique.map.unique.data.database.entity.SearchSuggestions
import me.unique.map.unique.data.model.CategoryModel
import me.unique.map.unique.data.model.GetListOfGroupTags
import me.unique.map.unique.data.model.PlaceWidgetModelItem
import me.unique.map.unique.data.model.SliderItem

class AroundMeHomeVM(
    var wayService: MapService,
    val searchSuggestionDao: SearchSuggestionsRepository) : ApiErrorViewModel() {
    /**
     * Receives Loading from init and loadPlaces, and SliderLoaded, GroupTag or Unauthorized2 from
     * the handlers. postValue keeps only the latest pending value, so posts made back to back may
     * reach observers as one.
     */
    val state = MutableLiveData<State>()
    val topCategories = MutableLiveData<List<CategoryModel>>()
    val allCategories = MutableLiveData<ArrayList<CategoryModel>>()
    val sliders = MutableLiveData<List<SliderItem>>()
    val places = MutableLiveData<List<PlaceWidgetModelItem>>()
    val groupTags = MutableLiveData<List<GetListOfGroupTags>>()
    val searchSuggestions = MutableLiveData<ArrayList<SearchSuggestions>>()
    var recyclerState: Parcelable? = null
    /**
     * Holds every subscription started here, so onCleared can cancel them all together.
     */
    val disposables = CompositeDisposable()

    init {
        viewModelScope.launch {
            // If viewModelScope is cancelled during this delay, none of the requests below are
            // started.
            delay(300)
            state.postValue(State.Loading)
            // SliderTypeFilter is applied after observeOn, so it runs on the main thread.
            // UnauthorizedErrorHandler also switches state to Unauthorized2 on a 401.
            disposables.add(wayService.getSlides()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(SliderTypeFilter)
                .subscribe(SlidersLoadedHandler(this@AroundMeHomeVM), UnauthorizedErrorHandler(this@AroundMeHomeVM)))

            state.postValue(State.Loading)
            // Success fills groupTags and posts State.GroupTag. Failure is logged and passed to
            // handleApiError.
            disposables.add(wayService.getGroupTags(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GroupTagsLoadedHandler(this@AroundMeHomeVM), GroupTagsErrorHandler(this@AroundMeHomeVM)))

            state.postValue(State.Loading)
            // CategoriesLoadedHandler2 fills allCategories and topCategories. A failure only
            // reaches handleApiError.
            disposables.add(wayService.getPlaceCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CategoriesLoadedHandler2(this@AroundMeHomeVM), PlacesLoadErrorHandler(this@AroundMeHomeVM)))

            loadSearchSuggestions(1)

            // Without a usable last location the places are loaded without bounds
            val lastLocation = SharedState.lastLocation
            if (lastLocation != null){
                // A latitude of exactly 0.0 counts as no location. For example, latitude 35.7
                // builds a box with buildBoundingBox at 0.5f and requests distance 3, while 0.0
                // falls through to the unbounded call.
                if (lastLocation.latitude != 0.0) {
                    val bounds = buildBoundingBox(lastLocation.latitude, lastLocation.longitude, 0.5f)
                    loadPlaces(bounds, 3, lastLocation.latitude, lastLocation.longitude)
                }
                else
                    loadPlaces()
            } else{
                loadPlaces()
            }

        }
    }

    /**
     * After disposal, pending requests no longer call the handlers that write into this view
     * model.
     */
    override fun onCleared() {
        disposables.dispose()
    }


    /**
     * Every parameter defaults to null. A null bounds is sent as an empty string, while distance,
     * latitude and longitude are passed on as given. The filtered list is posted to places, and
     * errors go to handleApiError.
     */
    fun loadPlaces(bounds: String? = null, distance: Int? = null, latitude: Double? = null, longitude: Double? = null) {
        state.postValue(State.Loading)

        // map comes before subscribeOn, so PlaceStatusFilter runs on the io thread, unlike the
        // slider filter in init.
        disposables.add(wayService.getPlaceWidgetItems(
            "places",
            bounds.orEmpty(),
            distance,
            latitude,
            longitude
        )
            .map(PlaceStatusFilter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            places.postValue(it)
        },
            this::handleApiError))
    }

    /**
     * Stores a searched text as a suggestion (Room), off the main thread.
     */
    fun insert(suggestion: SearchSuggestions) {
        // No result comes back, and errors go to Functions.ERROR_CONSUMER instead of
        // handleApiError.
        disposables.add(searchSuggestionDao.insert(suggestion)
            .subscribeOn(Schedulers.io())
            .subscribe({}, Functions.ERROR_CONSUMER))
    }

    /**
     * Results are delivered on the main thread, which setValue requires. A null emission leaves
     * searchSuggestions unchanged, and the list is copied into a new ArrayList to match the
     * LiveData type.
     */
    fun loadSearchSuggestions(limit: Int) {
        disposables.add(searchSuggestionDao.get(limit)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                it?.let {
                    searchSuggestions.setValue(ArrayList(it))
                }
            }, Functions.ERROR_CONSUMER))
    }

    /**
     * SliderLoaded and GroupTag carry the same lists that are also posted to sliders and
     * groupTags.
     */
    sealed class State {
        object Loading : State()
        object Unauthorized2 : State()

        data class SliderLoaded(var sliders: List<SliderItem>) : State()
        data class GroupTag(var groupTag: List<GetListOfGroupTags>) : State()
    }
}
