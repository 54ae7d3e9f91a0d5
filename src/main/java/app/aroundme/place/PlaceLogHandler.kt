/*
 * Success callback for a place load that logs the place under the "slider:" tag and then publishes
 * it to the view model's place LiveData.
 */
package app.aroundme.place

import android.util.Log
import me.unique.map.unique.data.model.PlaceModel

class PlaceLogHandler(
    private val viewModel: PlaceViewModel
) : (PlaceModel) -> Unit {
    
    override fun invoke(place: PlaceModel) {
        Log.d("slider:", place.toString())
        viewModel.placeLiveData.value = place
    }
}
