/*
 * Publishes each RoadSignSection it receives to the view model's roadSignSectionLiveData. Setting
 * LiveData.value must happen on the main thread.
 */
package app.home

import navmodel.HomeVM as HomeVm

import me.unique.map.unique.data.model.RoadSignSection

private class RoadSignSectionHandler(private val viewModel: HomeVm) :
    (RoadSignSection) -> Unit {
    override fun invoke(value: RoadSignSection) {
        with(viewModel) {
            roadSignSectionLiveData.value = value
        }
    }
}
