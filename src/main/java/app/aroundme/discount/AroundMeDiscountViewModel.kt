package app.aroundme.discount

import android.os.Parcelable
import androidx.lifecycle.d0_2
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

    val uiState = d0_2<State>()


    val sliders = d0_2<List<SliderItem>>()
    val rootCategories = d0_2<List<CategoryModel>>()
    val allCategories = d0_2<java.util.ArrayList<CategoryModel>>()
    val places = d0_2<List<PlaceWidgetModelItem>>()

    /**
     * Every subscription is added here so that d() can act on all three together.
     */
    val disposables = cd.a_2(0)
    var savedState: Parcelable? = null

    sealed class State {
        object Loading : State()
    }

    init {
        d0_2<Any>()
        // The requests start as soon as the view model is built. They run in viewModelScope after
        // a 100 ms delay.
        viewModelScope.launch {
            delay(100)

            // Each request sets Loading before subscribing. Categories, slides and widgets are
            // issued in that order.
            uiState.l(State.Loading)
            disposables.c(
                wayService.getPlaceCategories()
                    .f(rd.a_2.b)
                    .b(bd.a_2.a())
                    .c(
                        RootCategoriesHandler(this@AroundMeDiscountViewModel),
                        CategoriesErrorHandler(this@AroundMeDiscountViewModel)
                    )
            )

            uiState.l(State.Loading)
            disposables.c(
                wayService.getSlides()
                    .f(rd.a_2.b)
                    .b(bd.a_2.a())
                    .a(SliderTypeFilter)
                    .c(
                        SlidersObserver(this@AroundMeDiscountViewModel),
                        SlidersErrorHandler(this@AroundMeDiscountViewModel)
                    )
            )


            uiState.l(State.Loading)
            // PlaceStatusFilter is applied before f and b here, while SliderTypeFilter comes after
            // them.
            disposables.c(
                wayService.getPlaceWidgets("places", null, null, null, null)
                    .a(PlaceStatusFilter)
                    .f(rd.a_2.b)
                    .b(bd.a_2.a())
                    .c(
                        PlacesObserver(this@AroundMeDiscountViewModel),
                        PlacesErrorHandler(this@AroundMeDiscountViewModel)
                    )
            )
        }
    }

    public override fun d() {
        disposables.a()
    }
}
