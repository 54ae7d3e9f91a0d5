/*
 * Success callback for searchPlacesByNameNearby: logs the raw list twice, stores it in
 * searchResults, then sets SearchDone if it has items or Empty if it is empty.
 */
package telnoren

import android.util.Log
import me.unique.map.unique.data.model.PlaceSearchModel

class SearchByNameSuccess(private val viewModel: PlaceSearchViewModel) : Function1<List<PlaceSearchModel>, Unit> {
    override fun invoke(result: List<PlaceSearchModel>) {
        Log.d("slider:", result.toString())
        viewModel.searchResults.value = result
        Log.i("TAG", "searchPlaceName: result $result")
        if (!result.isNullOrEmpty()) {
            viewModel.state.value = PlaceSearchViewModel.PlaceSearchState.SearchDone(result as ArrayList<PlaceSearchModel>)
        } else {
            viewModel.state.value = PlaceSearchViewModel.PlaceSearchState.Empty
        }
    }
}
