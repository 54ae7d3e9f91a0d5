/*
 * Posts the filtered place widget list to the view model's places LiveData, so observers receive
 * it on the main thread.
 */
package app.aroundme.discount

import me.unique.map.unique.data.model.PlaceWidgetModelItem

class PlacesObserver(
    val viewModel: AroundMeDiscountViewModel
) : (List<PlaceWidgetModelItem>) -> Unit {
    override fun invoke(it: List<PlaceWidgetModelItem>) {
        viewModel.places.postValue(
            it
        )
    }

}
