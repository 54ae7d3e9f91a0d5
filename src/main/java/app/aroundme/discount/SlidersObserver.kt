/*
 * Logs the filtered slides and posts them to the view model's sliders LiveData for the fragment to
 * observe.
 */
package app.aroundme.discount

import android.util.Log
import me.unique.map.unique.data.model.SliderItem

class SlidersObserver(
    val viewModel: AroundMeDiscountViewModel
) : (List<SliderItem>) -> Unit {
    override fun invoke(list: List<SliderItem>) {
        Log.d("slider:", list.toString())
        viewModel.sliders.postValue(list)
    }

}
