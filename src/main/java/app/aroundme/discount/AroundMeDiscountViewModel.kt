/*
 * Loads the discount screen's data: shortly after creation it starts three MapService requests,
 * for categories, slides and place widgets. Each result passes through a handler that writes it
 * into a LiveData field the fragment observes, and each failure goes to handleApiError. All
 * subscriptions share one CompositeDisposable, which onCleared disposes.
 */
package app.aroundme.discount

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

import io.reactivex.disposables.CompositeDisposable

import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.MapService
import app.base.ApiErrorViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.unique.map.unique.data.model.CategoryModel
import me.unique.map.unique.data.model.PlaceWidgetModelItem
import me.unique.map.unique.data.model.SliderItem

class AroundMeDiscountViewModel(
    var wayService: MapService
) : ApiErrorViewModel() {

    /**
     * Loading is the only state, and it is posted before each request. postValue can merge posts
     * made in quick succession, so observers may see it fewer than three times.
     */
    val uiState = MutableLiveData<State>()


    val sliders = MutableLiveData<List<SliderItem>>()
    val rootCategories = MutableLiveData<List<CategoryModel>>()
    val allCategories = MutableLiveData<java.util.ArrayList<CategoryModel>>()
    val places = MutableLiveData<List<PlaceWidgetModelItem>>()

    val disposables = CompositeDisposable()
    var savedState: Parcelable? = null

    sealed class State {
        object Loading : State()
    }

    init {
        MutableLiveData<Any>()
        viewModelScope.launch {
            // The requests start about 100 ms after construction. If the view model is cleared
            // before then, viewModelScope is cancelled and none of them start.
            delay(100)

            uiState.postValue(State.Loading)
            disposables.add(
                wayService.getPlaceCategories()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        RootCategoriesHandler(this@AroundMeDiscountViewModel),
                        CategoriesErrorHandler(this@AroundMeDiscountViewModel)
                    )
            )

            uiState.postValue(State.Loading)
            // The type filter comes after observeOn, so it runs on the main thread.
            disposables.add(
                wayService.getSlides()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(SliderTypeFilter)
                    .subscribe(
                        SlidersObserver(this@AroundMeDiscountViewModel),
                        SlidersErrorHandler(this@AroundMeDiscountViewModel)
                    )
            )


            uiState.postValue(State.Loading)
            // Here map comes before subscribeOn, so PlaceStatusFilter runs on the io thread.
            disposables.add(
                wayService.getPlaceWidgets("places", "", null, null, null)
                    .map(PlaceStatusFilter)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        PlacesObserver(this@AroundMeDiscountViewModel),
                        PlacesErrorHandler(this@AroundMeDiscountViewModel)
                    )
            )
        }
    }

    public override fun onCleared() {
        // Cancels any request still running, so no handler fires after the view model is cleared.
        disposables.dispose()
    }
}
