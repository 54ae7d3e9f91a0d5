/*
 * Logs the filtered slides, then posts them to sliders and also, wrapped in State.SliderLoaded, to
 * the view model's state.
 */
package app.aroundme.listeners

import android.util.Log
import me.unique.map.unique.data.model.SliderItem

class SlidersLoadedHandler(val viewModel: AroundMeHomeVM) : (List<SliderItem>) -> Unit {
    override fun invoke(result: List<SliderItem>) {
        Log.d("slider:", result.toString())
        viewModel.sliders.postValue(result)
        viewModel.state.postValue(AroundMeHomeVM.State.SliderLoaded(result))
    }
}
